/*
 * Builds a full-screen in-app browser: a vertical layout with a navigation bar of back, forward,
 * reload and close buttons above a WebView. Each button's click listener receives this view. Page
 * script can call bridgeAction through the "Android" bridge to ask for closing, which goes to the
 * CloseListener given to setListener. destroy releases the WebView once the host is done with the
 * view.
 */
package com.obvefen.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvefen.data.ParamMap;

public class BrowserView extends LinearLayout {

  /**
   * Created in the constructor and never replaced; loadUrl and destroy act on it directly.
   */
  android.webkit.WebView webView;
  /**
   * Null until setListener is called, and while it is null bridgeAction skips the close request.
   */
  CloseListener listener;

  public BrowserView(Context context) {
    super(context);

    this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    this.setOrientation(VERTICAL);

    //
    // Create navbar container
    //
    RelativeLayout navBar = new RelativeLayout(this.getContext());
    navBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    int backgroundColor = Color.parseColor("#FFFFFF");
    navBar.setBackgroundColor(backgroundColor);
    this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    addView(navBar);

    //
    // Setup drawable for navbar
    //
    GradientDrawable gradientDrawable = new GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFFF6F6F6,
            0xFFE1E1E1, 0xFFFFFFFF });
    gradientDrawable.setCornerRadius(0f);
    gradientDrawable.setStroke(1, 0xFF402200);
    gradientDrawable.setCornerRadius(1f);
    // This drawable replaces the plain white color set above, and the later corner radius of 1px
    // is the one that holds.
    navBar.setBackgroundDrawable(gradientDrawable);

    //
    // Load images from the platform resources.
    //
    Bitmap playImage = BitmapFactory.decodeResource(this.getResources(),
        android.R.drawable.ic_media_play);
    Bitmap closeImage = BitmapFactory.decodeResource(this.getResources(),
        android.R.drawable.ic_menu_close_clear_cancel);
    Bitmap reloadImage = BitmapFactory.decodeResource(this.getResources(),
        android.R.drawable.stat_notify_sync);

    //
    // Create back button
    //
    Matrix mirror = new Matrix();
    // Scaling x by -1 mirrors the play arrow horizontally, so the back button points left without
    // a separate icon.
    mirror.preScale(-1, 1);
    Bitmap backImage = Bitmap.createBitmap(playImage, 0, 0, playImage.getWidth(),
        playImage.getHeight(), mirror, true);

    ImageButton backButton = createButton(backImage);
    // Ids 1 to 4 let the RIGHT_OF rules below chain the buttons: forward sits right of id 1,
    // reload sits right of id 2, and close is pinned to the right edge.
    backButton.setId(1);
    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
        backButton.getLayoutParams());
    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    backButton.setLayoutParams(relativeLayoutParams);
    navBar.addView(backButton);

    //
    // Create forward button
    //
    ImageButton fwdButton = createButton(playImage);
    fwdButton.setId(2);
    relativeLayoutParams = new RelativeLayout.LayoutParams(fwdButton.getLayoutParams());
    relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
    fwdButton.setLayoutParams(relativeLayoutParams);
    navBar.addView(fwdButton);

    //
    // Create reload button
    //
    ImageButton reloadButton = createButton(reloadImage);
    reloadButton.setId(3);
    relativeLayoutParams = new RelativeLayout.LayoutParams(reloadButton.getLayoutParams());
    relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, 2);
    reloadButton.setLayoutParams(relativeLayoutParams);
    navBar.addView(reloadButton);

    //
    // Create close button
    //
    ImageButton closeButton = createButton(closeImage);
    closeButton.setId(4);
    relativeLayoutParams = new RelativeLayout.LayoutParams(closeButton.getLayoutParams());
    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    closeButton.setLayoutParams(relativeLayoutParams);
    navBar.addView(closeButton);

    //
    // Also center the close button in its parent
    //
    relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

    reloadButton.setOnClickListener(new RefreshClickListener(this));
    closeButton.setOnClickListener(new CloseClickListener(this));
    backButton.setOnClickListener(new BackClickListener(this));
    fwdButton.setOnClickListener(new ForwardClickListener(this));

    // Ten raw pixels on every side of the bar, not scaled for screen density.
    int padding = 10;
    navBar.setPadding(padding, padding, padding, padding);

    //
    // Add WebView
    //
    this.webView = new android.webkit.WebView(this.getContext());
    this.webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.FILL_PARENT));
    this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    addView(this.webView);

    // webkit setup; the bridge is exposed only from API 17, where script reaches just the
    // @JavascriptInterface methods and not every public method of this view
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      this.webView.addJavascriptInterface(this, "Android");
    }
    WebSettings webSettings = this.webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setLoadsImagesAutomatically(true);
    webSettings.setPluginState(WebSettings.PluginState.OFF);
    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    webSettings.setGeolocationEnabled(false);

    this.webView.setWebViewClient(new WebViewClient());

    this.webView.setFocusableInTouchMode(true);
    this.webView.setClickable(true);
    this.webView.setEnabled(true);
    // This replaces the plain WebViewClient set above, and only the last client set is used, so
    // BrowserWebViewClient handles navigation.
    this.webView.setWebViewClient(new BrowserWebViewClient(this));
    this.webView.setWebChromeClient(new WebChromeClient());
  }

  public void setListener(CloseListener listener) {
    this.listener = listener;
  }

  public void loadUrl(String url) {
    this.webView.loadUrl(url);
  }

  /**
   * Every button is square, with both sides taken from InstallNotifier.getButtonSize; the
   * constructor then copies these params into new RelativeLayout params to add its position rules.
   */
  private ImageButton createButton(Bitmap bitmap) {
    ImageButton imageButton = new ImageButton(this.getContext());

    int height = InstallNotifier.getButtonSize(this.getContext());
    int width = InstallNotifier.getButtonSize(this.getContext());
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
    imageButton.setLayoutParams(layoutParams);

    imageButton.setImageBitmap(bitmap);
    return imageButton;
  }

  /**
   * Script calls this as Android.bridgeAction(string) on a WebView background thread, not the UI
   * thread. The string is parsed with ParamMap.parse, and only a handler value of close, in any
   * letter case, reaches the listener.
   */
  @JavascriptInterface
  public void bridgeAction(String param) {
    try {
      ParamMap params = ParamMap.parse(param);
      if (params != null) {
        String handler = params.get("handler");

        if (handler != null && handler.length() != 0 &&
            handler.equalsIgnoreCase("close") && this.listener != null) {
          this.listener.onClose();
        }
      }
    }
    catch (Throwable t) {
    }
  }

  /**
   * Frees the WebView, after which the view must not load again; BrowserFragment calls this from
   * onDestroyView.
   */
  public void destroy() {
    this.webView.destroy();
  }
}
