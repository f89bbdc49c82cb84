// Stand-in for the Wildfire UI kit's generated group portrait (a grid of the members' initials).
package cn.wildfire.chat.kit.third.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import cn.wildfirechat.remote.ChatManager;

public class ImageUtils {
    private static final int[] COLORS = {0xFF4F92F3, 0xFF56C08B, 0xFFF5A623, 0xFFE86A6A};

    /** The path of a width x width PNG in the cache dir, or null for an unknown group. */
    public static String getGroupGridPortrait(Context context, String groupId, int width) {
        // Unlike the kit, which combines the members' portrait images into the grid, this stub
        // draws at most four coloured cells, each holding a member's initial.
        List<String> members = ChatManager.Instance().getGroupMemberIds(groupId);
        if (members.isEmpty() || width <= 0) {
            return null;
        }
        File file = new File(context.getCacheDir(), "group_portrait_" + groupId + "_" + width + "_" + members.hashCode() + ".png");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        int n = Math.min(members.size(), 4);
        int cols = n == 1 ? 1 : 2;
        int rows = n <= 2 ? 1 : 2;
        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#DDDDDD"));
        Paint cell = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        float w = (float) width / cols;
        float h = (float) width / rows;
        text.setTextSize(Math.min(w, h) / 2);
        for (int i = 0; i < n; i++) {
            float left = (i % cols) * w;
            float top = (i / cols) * h;
            cell.setColor(COLORS[i]);
            canvas.drawRect(left + 1, top + 1, left + w - 1, top + h - 1, cell);
            String name = ChatManager.Instance().getUserInfo(members.get(i), false).displayName;
            String initial = name == null || name.isEmpty() ? "?" : name.substring(0, 1);
            canvas.drawText(initial, left + w / 2, top + h / 2 - (text.ascent() + text.descent()) / 2, text);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
