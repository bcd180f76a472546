package es.zalnetor.gconnect.settings.social;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at the "URL" argument inside the app. A non-zero "TITLE" argument (a string
 * resource) becomes the activity title.
 */
public class WebViewFragment extends Fragment {

    public static final String TAG = WebViewFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final WebView webView = new WebView(getActivity());
        // Links are followed in this view rather than handed to a browser.
        webView.setWebViewClient(new WebViewClient());
        final Bundle arguments = getArguments();
        if (arguments != null) {
            final int title = arguments.getInt("TITLE");
            if (title != 0) {
                getActivity().setTitle(title);
            }
            webView.loadUrl(arguments.getString("URL"));
        }
        return webView;
    }
}
