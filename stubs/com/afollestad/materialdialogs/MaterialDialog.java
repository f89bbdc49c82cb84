// Stand-in for Material Dialogs 0.9 MaterialDialog: builder for a title/content/list dialog on android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unlike Material Dialogs, whose builder also offers a neutral button, custom views and an
 * autoDismiss switch, only positive and negative buttons are built here, and an item tap always
 * dismisses the dialog before the list callback runs.
 */
public class MaterialDialog extends AlertDialog {

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    protected MaterialDialog(Builder b) {
        super(b.context);
        if (b.title != null) setTitle(b.title);
        if (b.content != null) setMessage(b.content);
        if (b.items != null) {
            final List<Object> items = b.items;
            final ListCallback callback = b.listCallback;
            ListView list = new ListView(b.context);
            List<String> labels = new ArrayList<>();
            for (Object o : items) labels.add(String.valueOf(o));
            list.setAdapter(new ArrayAdapter<>(b.context, android.R.layout.simple_list_item_1, labels));
            list.setOnItemClickListener((parent, view, position, id) -> {
                dismiss();
                if (callback != null) {
                    Object item = items.get(position);
                    // 回调收到原始条目对象（调用方按 String.equals 比较）
                    callback.onSelection(this, view, position,
                            item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
                }
            });
            setView(list);
        }
        if (b.positiveText != null) {
            final SingleButtonCallback cb = b.onPositive;
            setButton(BUTTON_POSITIVE, b.positiveText, (DialogInterface d, int w) -> {
                if (cb != null) cb.onClick(this, DialogAction.POSITIVE);
            });
        }
        if (b.negativeText != null) {
            final SingleButtonCallback cb = b.onNegative;
            setButton(BUTTON_NEGATIVE, b.negativeText, (DialogInterface d, int w) -> {
                if (cb != null) cb.onClick(this, DialogAction.NEGATIVE);
            });
        }
    }

    public static class Builder {
        protected final Context context;
        CharSequence title;
        CharSequence content;
        List<Object> items;
        ListCallback listCallback;
        CharSequence positiveText;
        CharSequence negativeText;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder items(Collection collection) {
            this.items = new ArrayList<Object>(collection);
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
