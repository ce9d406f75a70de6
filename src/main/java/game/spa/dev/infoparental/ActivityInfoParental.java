/*
 * Shows a web page, whose address is a string resource, inside a two-screen horizontal pager:
 * screen 0 is the side menu and screen 1 the page. onCreate builds both screens and keeps a
 * spinner up with the web view hidden, then swaps them when the page finishes loading. It opens on
 * the page screen and fills the advertising image. Back starts InicioMenuActivity with a custom
 * transition and finishes this activity. The options menu key and the left icon both call the
 * pager's MuestraMenu.
 */
package game.spa.dev.infoparental;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.InicioMenuActivity;
import game.spa.dev.R;
import game.spa.dev.staticclass.LateralMenuInit;
import game.spa.dev.staticclass.Publicidad;

import java.text.DecimalFormat;

public class ActivityInfoParental extends Activity
{
	private String TAG = this.getClass().getSimpleName();

	private View mLoginFormView, mLoginStatusView,mWevViewView;
	private TextView mLoginStatusMessageView;

	private Bundle bundle;
	private String datos;
	
	private ImageView ImagePubli;
	private WebView webview;

	// Switcher horizontal
	private NoGestureHorizontalPager realViewSwitcher;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This first layout is replaced by the pager at the end of onCreate, and the pager is what
		// stays on screen.
		setContentView(R.layout.activity_inicio_menu);
		
		// Creacion del switcher horizontal donde se incluira el menu lateral y
		// la vista de informacion parental
		this.realViewSwitcher = new NoGestureHorizontalPager(this.getApplicationContext());
		LayoutInflater inflater1 = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// MenuLateral
		View menu = LateralMenuInit.initLateralMenu(this, realViewSwitcher);
		// Added first, so the menu is screen 0 and the info view added later is screen 1.
		this.realViewSwitcher.addView(menu);

		// Creacion vista informacion parental
		View rootView = inflater1.inflate(R.layout.fragment_info_parental, null);
		mLoginFormView = rootView.findViewById(R.id.login_form);
		mLoginStatusView = rootView.findViewById(R.id.login_status);
		mLoginStatusMessageView = (TextView) rootView.findViewById(R.id.login_status_message);
		
		mWevViewView = rootView.findViewById(R.id.relativeLayoutWebView);
		
		// The form and the spinner start visible and the web container hidden; onPageFinished
		// hides the spinner and shows the container.
		mLoginFormView.setVisibility(View.VISIBLE);
		mLoginStatusView.setVisibility(View.VISIBLE);
		mWevViewView.setVisibility(View.GONE);
		
		webview = (WebView) rootView.findViewById(R.id.webView1);
		
		// JavaScript is turned on for the loaded page.
		webview.getSettings().setJavaScriptEnabled(true);
						
		webview.setWebViewClient(new WebViewClient() {

			@Override
		    public void onPageFinished(WebView view, String url) {
		        // If the page never finishes loading, the spinner stays up and the web view stays
		        // hidden.
		        mLoginStatusView.setVisibility(View.GONE);		        
		        mWevViewView.setVisibility(View.VISIBLE);
		    }
		});
		
		// History, form data and cache are cleared before the load; passing true to clearCache
		// also removes disk files, so each visit fetches the page again.
		webview.clearHistory();
		webview.clearFormData();
		webview.clearCache(true);		
		
		webview.loadUrl(getString(R.string.url_parental));		
		
		// Creacion publicidad
		ImagePubli = (ImageView) rootView.findViewById(R.id.imageViewPuli);
		
		// The left menu icon opens the side menu the same way the options menu key does.
		ImageView MenuIzda = (ImageView) rootView.findViewById(R.id.imageViewMenuIzda);
		MenuIzda.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				realViewSwitcher.MuestraMenu();
			}
		});
		

		this.realViewSwitcher.addView(rootView);
		// Shows screen 1, the info page, without animation when the activity starts.
		this.realViewSwitcher.setCurrentScreen(1, false);
		setContentView(realViewSwitcher);
		
		// Fills ImagePubli with the advertising image once the pager is the content view.
		Publicidad.getPublicidad(this, ImagePubli, null);		
		
	}


	@Override
	public void onBackPressed()
	{
		Intent intent = new Intent(this, InicioMenuActivity.class);
		this.startActivity(intent);
		// The custom enter and exit animations replace the default transition to the main menu.
		this.overridePendingTransition(R.anim.personal_vuelta_menu_salida, R.anim.personal_vuelta_menu_entrada);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		realViewSwitcher.MuestraMenu();
		// Returning false means no options menu appears; the key press only opens the side menu.
		return false;
	}

	/**
	 * Shows or hides the progress UI and the login form.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void showProgress(final boolean show)
	{
		// On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
		// for very easy animations. If available, use these APIs to fade-in
		// the progress spinner.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
			// Both views are made visible before fading so the alpha change can be seen. Each end
			// listener then sets GONE on the view that faded out.
			mLoginStatusView.setVisibility(View.VISIBLE);
			mLoginStatusView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
				}
			});

			mLoginFormView.setVisibility(View.VISIBLE);
			mLoginFormView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
				}
			});
		}
		else
		{
			// The ViewPropertyAnimator APIs are not available, so simply show
			// and hide the relevant UI components.
			mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
			mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Formats value with a DecimalFormat pattern, for example pattern "00" and 7 give "07", and
	 * prints value, pattern and result to standard output.
	 */
	public static String customFormat(String pattern, double value)
	{
		DecimalFormat myFormatter = new DecimalFormat(pattern);
		String output = myFormatter.format(value);
		System.out.println(value + "  " + pattern + "  " + output);
		return output;
	}

}
