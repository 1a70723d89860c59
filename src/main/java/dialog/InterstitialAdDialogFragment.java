/*
 * Shows an ad image in an untitled, transparent, non-cancelable dialog that has a close control.
 * The image is sized from the screen and the ad's own proportions. The Builder stores the ad and
 * the listener on a new fragment before show2 commits it. onCreateView inflates the layout, and
 * bindViews sizes and loads the image. Both clicks are reported to the listener, and a close click
 * also dismisses the dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.tvremoteime.mode.result.InterstitialAdItemResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import ad.playback.PosterLoader;
import app.util.Logger;
import util.ScreenUtils;

/**
 * Dialog that shows an interstitial ad image with a close button.
 */

public class InterstitialAdDialogFragment extends DialogFragment {

	private Context activity;
	private InterstitialAdItemResult ad;
	private InterstitialAdListener listener;
	private SimpleDraweeView adView;
	private ImageView closeView;

	/**
	 * view is null when inflation failed in onCreateView, and then nothing is bound.
	 */
	private void bindViews(View view) {
		if (view == null) return;
		adView = view.findViewById(R.id.content);
		closeView = view.findViewById(R.id.close);
		closeView.setOnClickListener(this::onCloseClicked);
		if (ad != null) {
			int[] size = ScreenUtils.getScreenSize(view.getContext());
			int screenWidth = size[0];
			int screenHeight = size[1];
			// Width is fixed at 80% of the screen width, and height follows the ad's aspect ratio,
			// capped at 80% of the screen height. Example: a 1080x1920 screen and a 600x400 ad
			// give width 864 and height min(576, 1536) = 576.
			double maxWidth = screenWidth * 0.8;
			double maxHeight = screenHeight * 0.8;
			int setWidth = (int) maxWidth;
			int setHeight = Math.min((int) (maxWidth / ad.getWidthSize() * ad.getHeightSize()), (int) maxHeight);
			// Assumes the image view's parent is a LinearLayout, otherwise this cast throws.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adView.getLayoutParams();
			layoutParams.width = setWidth;
			layoutParams.height = setHeight;
			adView.setLayoutParams(layoutParams);
			PosterLoader.loadWithoutPlaceholder(adView,ad.getPic());
		}
		adView.setOnClickListener(this::onAdClicked);
	}

	private void onCloseClicked(View view) {
		if (listener != null) {
			listener.onClose(this);
		}
		// The listener is notified before the dialog is dismissed.
		dismiss();
	}

	private void onAdClicked(View view) {
		if (listener != null) {
			// An ad click only notifies the listener; the dialog stays open unless the listener
			// dismisses it.
			listener.onAdClick(this, ad);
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
			view = inflater.inflate(R.layout.dialog_interstitial_ad, container);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (view == null) {
			dismiss();
		}
		if (getDialog() != null) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Back presses and outside touches are disabled, so the close control is the only
			// built-in way to leave the dialog.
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
	 * Adds and commits the fragment inside a try, so an IllegalStateException from the commit, for
	 * example after the host's state was saved, is printed instead of propagating.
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

	/**
	 * Fluent builder that writes directly into the single fragment it creates.
	 */
	public static class Builder {
		InterstitialAdDialogFragment dialog;

		public Builder() {
			dialog = new InterstitialAdDialogFragment();
		}

		public Builder setAd(InterstitialAdItemResult ad) {
			dialog.ad = ad;
			return this;
		}

		public Builder setListener(InterstitialAdListener listener) {
			dialog.listener = listener;
			return this;
		}

		public InterstitialAdDialogFragment show2(FragmentActivity activity) {
			dialog.activity = activity;
			dialog.show(activity.getSupportFragmentManager(), "InterstitialAdDialog");
			return dialog;
		}
	}

	public interface InterstitialAdListener {
		void onClose(DialogFragment dialog);

		void onAdClick(DialogFragment dialog, InterstitialAdItemResult ad);
	}
}
