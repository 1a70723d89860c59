/*
 * Shows a notice's HTML content in a web view inside an untitled, transparent, non-cancelable
 * dialog. Besides a close control, it has an open-now control that appears only when the notice
 * has a URL. The Builder sets the notice, the listener and an optional InfoOverlay before show3
 * commits the fragment. Closing notifies the listener and dismisses. Every call to this class's
 * dismiss also calls hide on the controller.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.tvremoteime.mode.result.PublishNotice;
import com.yiqikan.tv.mobile.R;

import app.listener.InfoOverlay;
import app.util.Logger;
import app.util.StringUtils;

/**
 * Dialog that shows a published notice in a web view.
 */

public class PublicNoticeDialogFragment extends DialogFragment {

	private Context context;
	private PublishNotice notice;
	private PublicNoticeListener listener;
	private WebViewClient webViewClient;
	private ConstraintLayout layout;
	private WebView webView;
	private TextView closeView;
	private TextView openNowView;
	private InfoOverlay controller;

	private void bindViews(View view) {
		if (view == null) return;
		layout = view.findViewById(R.id.layout);
		webView = view.findViewById(R.id.web_view);
		closeView = view.findViewById(R.id.close);
		openNowView = view.findViewById(R.id.open_now);
		// Hidden by default; it is shown below only for a notice with a non-empty URL.
		openNowView.setVisibility(View.GONE);
		closeView.setOnClickListener(this::onCloseClicked);
		openNowView.setOnClickListener(this::onOpenNowClicked);
		webView.setWebViewClient(webViewClient);
		if (notice != null) {
			// The web view stays hidden while the content is loaded and reloaded, and is shown
			// again afterwards.
			webView.setVisibility(View.GONE);
			// Content is loaded as an HTML string with an explicit UTF-8 charset; the notice URL
			// only controls whether open-now is visible.
			webView.loadData(notice.getContent(), "text/html; charset=utf-8", "UTF-8");
			if (!StringUtils.isEmptyText(notice.getUrl())) {
				openNowView.setVisibility(View.VISIBLE);
			}
			webView.reload();
			webView.setVisibility(View.VISIBLE);
		}
	}

	private void onCloseClicked(View view) {
		if (listener != null) {
			listener.onClose(this);
		}
		dismiss();
	}

	private void onOpenNowClicked(View view) {
		if (listener != null) {
			// Opening only passes the notice to the listener; the dialog stays open unless the
			// listener dismisses it.
			listener.onOpenNow(this, notice);
		}
	}

	public void setController(InfoOverlay controller) {
		this.controller = controller;
	}

	@Override
	public void dismiss() {
		// The controller is hidden after the dialog's own dismissal, including the dismissal
		// triggered by a failed inflation.
		super.dismiss();
		if (controller != null) {
			controller.hide();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logArgs("AlertDialogFragment2 onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		try {
			view = inflater.inflate(R.layout.dialog_public_notice, container);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (view == null) {
			// A failed inflation dismisses the dialog at once; bindViews then returns early on the
			// null view.
			dismiss();
		}
		if (getDialog() != null) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			getDialog().setCancelable(false);
			getDialog().setCanceledOnTouchOutside(false);
			Window window = getDialog().getWindow();
			if (window != null) {
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
		}
		Logger.logArgs("AlertDialogFragment2 onCreateView");
		bindViews(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Adds and commits the fragment inside a try, so an IllegalStateException from the commit is
	 * printed instead of thrown.
	 */
	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.add(this, tag);
			transaction.commit();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public static class Builder {
		PublicNoticeDialogFragment dialog;

		public Builder() {
			dialog = new PublicNoticeDialogFragment();
		}

		public Builder setController(InfoOverlay controller) {
			dialog.setController(controller);
			return this;
		}

		public Builder setListener(PublicNoticeListener listener) {
			dialog.listener = listener;
			return this;
		}

		public Builder setNotice(PublishNotice notice) {
			dialog.notice = notice;
			return this;
		}

		/**
		 * Stores the activity as the context and shows the fragment under a fixed tag. The
		 * fragment is returned whether or not the commit succeeded.
		 */
		public PublicNoticeDialogFragment show3(FragmentActivity activity) {
			dialog.context = activity;
			dialog.show(activity.getSupportFragmentManager(), "PublicNoticeDialog");
			return dialog;
		}
	}

	public interface PublicNoticeListener {
		void onClose(DialogFragment dialog);

		void onOpenNow(DialogFragment dialog, PublishNotice notice);
	}
}
