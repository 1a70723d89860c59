/*
 * Presents a share menu in a BottomSheetLayout, and each entry first copies the share text to the
 * clipboard. The copy-link entry then closes the sheet and shows a toast. The other entries open a
 * dialog that shows the text and a button that launches an app by package name. The sheet view and
 * the dialog are inflated once and reused, while showShareSheet updates the text and binds new
 * listeners on each call.
 */
package dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.tvremoteime.bean.enums.ShareType;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.yiqikan.tv.mobile.R;

import app.dialog.DebouncedClickListener;
import app.dialog.DebouncedClickListener.DebouncedClickCallback;
import app.util.ClipboardUtils;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import com.hjq.toast.ToastUtils;

public class ShareBottomSheet {

	private BottomSheetLayout bottomSheet;
	private View shareSheetView;
	private Context context;

	public ShareBottomSheet(Context context, BottomSheetLayout bottomSheet) {
		this.context = context;
		this.bottomSheet = bottomSheet;
	}

	private LinearLayout wechatItem;
	private LinearLayout wechatMomentsItem;
	private LinearLayout qqItem;
	private LinearLayout qzoneItem;
	private LinearLayout copyLinkItem;
	private AlertDialog shareDialog;
	private TextView sendButton;
	private TextView contentText;
	private String shareText;

	/**
	 * Copies the text stored by the most recent showShareSheet call.
	 */
	private void copyShareText() {
		ClipboardUtils.copyToClipboard(context, shareText);
	}

	private void launchApp(String packageName) {
		try {
			// Any exception from resolving or starting the package's launch intent is caught and
			// reported with a prompt to install the app.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(context.getString(R.string.please_install_app));
		}
	}

	private void showShareTypeDialog(int shareType) {
		// The dialog and its views are built on first use only; later calls reuse them and update
		// just the text, the styling and the click listener.
		if (shareDialog == null) {
			View shareDialogView = View.inflate(context, R.layout.copy_share_dialog_view, null);
			sendButton = shareDialogView.findViewById(R.id.tv_send);
			contentText = shareDialogView.findViewById(R.id.tv_copy_content);
			AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CopyShareDialogTransparent);
			builder.setView(shareDialogView);
			builder.setCancelable(true);
			shareDialog = builder.create();
			// Width is a fixed 300 dp converted to pixels, and the height wraps the content.
			shareDialog.getWindow().setLayout(UIUtil.dip2px(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		contentText.setText(shareText);

		// A share type that matches none of the three constants leaves the button as it was last
		// styled, and clicking it does nothing.
		if (shareType == ShareType.WieChat.getValue()) {
			sendButton.setBackgroundResource(R.drawable.goto_open_weichat_app_bg);
			sendButton.setText(R.string.open_weichat);
		} else if (shareType == ShareType.QQ.getValue()) {
			sendButton.setBackgroundResource(R.drawable.goto_open_qq_app_bg);
			sendButton.setText(R.string.open_qq);
		} else if (shareType == ShareType.QZone.getValue()) {
			sendButton.setBackgroundResource(R.drawable.goto_open_qq_app_bg);
			sendButton.setText(R.string.open_qzone);
		}

		// Each call replaces the previous listener, so the button launches the app for the latest
		// share type.
		sendButton.setOnClickListener(new DebouncedClickListener(new DebouncedClickCallback() {
			@Override
			public void onClick(View v) {
				if (shareType == ShareType.WieChat.getValue()) {
					launchApp("com.tencent.mm");
				} else if (shareType == ShareType.QQ.getValue()) {
					launchApp("com.tencent.mobileqq");
				} else if (shareType == ShareType.QZone.getValue()) {
					launchApp("com.qzone");
				}
			}
		}));

		shareDialog.show();
	}

	public void showShareSheet(String shareText) {
		// Without a context or a sheet, nothing is shown and the share text is not stored.
		if (context == null || bottomSheet == null) {
			return;
		}
		this.shareText = shareText;
		if (shareSheetView == null) {
			shareSheetView = View.inflate(context, R.layout.share_bottom_sheet, null);
			wechatItem = shareSheetView.findViewById(R.id.ll_wechat);
			wechatMomentsItem = shareSheetView.findViewById(R.id.ll_wechatmoments);
			qqItem = shareSheetView.findViewById(R.id.ll_qq);
			qzoneItem = shareSheetView.findViewById(R.id.ll_qzone);
			copyLinkItem = shareSheetView.findViewById(R.id.ll_copy_link);
		}

		wechatItem.setOnClickListener(new DebouncedClickListener(new DebouncedClickCallback() {
			@Override
			public void onClick(View view) {
				copyShareText();
				showShareTypeDialog(ShareType.WieChat.getValue());
			}
		}));
		// Uses ShareType.WieChat, the same value as the wechatItem entry, so both entries open the
		// same dialog.
		wechatMomentsItem.setOnClickListener(new DebouncedClickListener(new DebouncedClickCallback() {
			@Override
			public void onClick(View view) {
				copyShareText();
				showShareTypeDialog(ShareType.WieChat.getValue());
			}
		}));
		qqItem.setOnClickListener(new DebouncedClickListener(new DebouncedClickCallback() {
			@Override
			public void onClick(View view) {
				copyShareText();
				showShareTypeDialog(ShareType.QQ.getValue());
			}
		}));
		qzoneItem.setOnClickListener(new DebouncedClickListener(new DebouncedClickCallback() {
			@Override
			public void onClick(View view) {
				copyShareText();
				showShareTypeDialog(ShareType.QZone.getValue());
			}
		}));
		// Copy-link is the only entry that closes the sheet, and it opens no dialog.
		copyLinkItem.setOnClickListener(new DebouncedClickListener(new DebouncedClickCallback() {
			@Override
			public void onClick(View view) {
				copyShareText();
				bottomSheet.dismissSheet();
				ToastUtils.show(context.getString(R.string.content_copied));
			}
		}));

		// The same sheet view instance is passed on every call.
		bottomSheet.showWithSheetView(shareSheetView);

	}

}
