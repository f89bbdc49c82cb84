/*
 * Classifies a file name by the text after its last dot, ignoring case, against fixed image, video
 * and document lists.
 */
package com.zenroro.smartone.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 按文件后缀判断类型：-1 无法识别，0 图片，1 视频，2 文档
 */
public class FileTypeUtil {

    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "avi", "mov", "mkv", "wmv", "flv");
    private static final List<String> DOCUMENTS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");

    public static int getFileTypeByName(String fileName) {
        if (fileName == null || fileName.lastIndexOf('.') < 0) {
            return -1;
        }
        // "Report.PDF" gives "pdf" and 2, "a.tar.gz" gives "gz" and -1, and a trailing dot gives
        // "" and -1.
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (IMAGES.contains(ext)) {
            return 0;
        } else if (VIDEOS.contains(ext)) {
            return 1;
        } else if (DOCUMENTS.contains(ext)) {
            return 2;
        }
        return -1;
    }
}
