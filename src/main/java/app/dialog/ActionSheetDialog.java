/*
 * Builds a bottom-anchored action sheet inside a full-width Dialog: an optional title line, one
 * tappable text row per item, and a cancel row. Callers configure it through ActionSheetBuilder,
 * whose create() runs buildViews() and then show(). buildViews reads the fields once, so they must
 * be set before it runs. A row tap reports that row's index and a cancel tap reports -10; a
 * dismissal without any tap is also reported as -10 from the dismiss listener. The shared
 * itemClicked flag keeps a chosen row from being reported a second time as a cancel.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tvremoteime.bean.ActionSheetItem;
import com.yiqikan.tv.mobile.R;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

public class ActionSheetDialog {

    private Context context;
    private Dialog dialog;
    private boolean canceledOnTouchOutside = true;
    /**
     * Set by both click handlers before they call dismiss(), so the dismiss callback can tell a
     * choice apart from a back press or an outside tap.
     */
    private boolean itemClicked = false;
    private CharSequence title;
    private ActionSheetItemListener itemClickListener;
    private ActionSheetFirstItemListener firstItemClickListener;
    private ActionSheetDismissListener dismissListener;

    /**
     * Plain labels. buildViews turns them into ActionSheetItem rows only when actionItems has not
     * been set.
     */
    private String[] items;
    private List<ActionSheetItem> actionItems;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public interface ActionSheetItemListener {
        void onItemClick(View view, int position);
    }

    public interface ActionSheetFirstItemListener {
        void onItemClick(View view, int position);
    }

    public interface ActionSheetDismissListener {
        void onDismiss2(DialogInterface dialogInterface);
    }

    /**
     * Calls the general listener with the row index, and calls the first-item listener only for
     * index 0. It then dismisses; itemClicked is already true, so the dismiss callback adds no -10
     * report.
     */
    private void onItemClick(int position, View view) {
        itemClicked = true;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
        if (firstItemClickListener != null) {
            if (position == 0) {
                firstItemClickListener.onItemClick(view, position);
            }
        }
        dialog.dismiss();
    }

    /**
     * -10 is this class's cancel value; it cannot collide with a row index, since rows are
     * numbered from 0.
     */
    private void onCancelClick(View view) {
        itemClicked = true;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, -10);
        }
        dialog.dismiss();
    }

    /**
     * Creates a new Dialog on every call. It must run before show(), which does nothing while
     * dialog is null.
     */
    public void buildViews() {
        // With no item list, rows come from items; with neither set, the sheet shows only the
        // title and the cancel row.
        if (actionItems == null) {
            actionItems = new ArrayList<>();
            if (items != null) {
                for (String s : items) {
                    actionItems.add(new ActionSheetItem(s));
                }
            }
        }

        dialog = new Dialog(context, R.style.BottomDialog2);

        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.button_dialog_base, null);
        dialog.setContentView(rootView);

        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Sets the root to the full screen width so the sheet spans edge to edge.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        rootView.setLayoutParams(layoutParams);

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.select_layout);
        for (int i = 0; i < actionItems.size(); i++) {
            ActionSheetItem actionItem = actionItems.get(i);
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.button_dialog_base_item, null);

            // A colour of -1 means none was set, so the default text colour resource is used; any
            // other value is passed to getColor as a colour resource id.
            final int itemColor = actionItem.getColor() != -1 ? actionItem.getColor() : R.color.text_content_level_1;
            textView.setTextColor(context.getResources().getColor(itemColor));
            // Copied into a final local so each lambda captures its own row, e.g. 2 for the third
            // row.
            final int index = i;
            textView.setOnClickListener(v -> onItemClick(index, v));
            textView.setText(actionItem.getName());
            layout.addView(textView);
            // Params are read after addView, once the parent has given the row LinearLayout
            // params; the fixed height and the 1dp top gap are applied to them.
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams1.height = (int) context.getResources().getDimension(R.dimen.setting_item_height);
            layoutParams1.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_1), 0, 0);
            textView.setLayoutParams(layoutParams1);
        }

        TextView tv = (TextView) rootView.findViewById(R.id.add_tips);
        tv.setText(StringUtils.trimToString(title));
        // The title line is hidden when the title is null or empty.
        tv.setVisibility(StringUtils.isEmptyText(title) ? View.GONE : View.VISIBLE);

        TextView cancelView = (TextView) rootView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(v -> onCancelClick(v));

        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog2_Animation);
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss2(dialog);
                }
                // dismissed without choosing an item: report it as a cancel
                if (!itemClicked) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(cancelView, -10);
                    }
                    ActionSheetDialog.this.dialog.dismiss();
                }
            }
        });
    }

    /**
     * Fluent setup that writes straight into one dialog instance; create() builds and shows it in
     * one step.
     */
    public static class ActionSheetBuilder {
        ActionSheetDialog dialog;

        public ActionSheetBuilder(Context context) {
            dialog = new ActionSheetDialog(context);
        }

        public ActionSheetBuilder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public ActionSheetBuilder setFirstItemClickListener(ActionSheetFirstItemListener firstItemClickListener) {
            dialog.firstItemClickListener = firstItemClickListener;
            return this;
        }

        public ActionSheetBuilder setItems(List<ActionSheetItem> items) {
            dialog.actionItems = items;
            return this;
        }

        public ActionSheetDialog create() {
            dialog.buildViews();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Skips the call when the views were never built or the dialog is already visible.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

}
