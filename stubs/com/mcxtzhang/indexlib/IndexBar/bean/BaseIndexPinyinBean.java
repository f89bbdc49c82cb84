// Stand-in for SuspensionIndexBar's BaseIndexPinyinBean: an item indexed by the first pinyin letter of getTarget().
package com.mcxtzhang.indexlib.IndexBar.bean;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Locale;

public abstract class BaseIndexPinyinBean {
    /** 索引字母（A-Z 或 #），由 IndexBar 填写；transient 使 Gson 忽略 */
    private transient String baseIndexTag;
    private transient String baseIndexPinyin;

    /** 需要转拼音的文字，如姓名 */
    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /** 文字的拼音（汉字按 pinyin4j 首个读音，去掉声调，大写；其它字符原样大写） */
    public static String toPinyin(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] py = c >= 0x4e00 && c <= 0x9fa5 ? PinyinHelper.toHanyuPinyinStringArray(c) : null;
            if (py != null && py.length > 0) {
                sb.append(py[0].replaceAll("[^a-zA-Z]", ""));
            } else {
                sb.append(c);
            }
        }
        return sb.toString().toUpperCase(Locale.ROOT);
    }

    /** 填写拼音和索引字母：首字母不是 A-Z 的归到 # */
    public void fillIndex() {
        String target = getTarget();
        String pinyin = isNeedToPinyin() ? toPinyin(target) : (target == null ? "" : target.toUpperCase(Locale.ROOT));
        baseIndexPinyin = pinyin;
        char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        baseIndexTag = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
