/*
 * Application entry point that keeps a static reference to itself. In onCreate it sets up the
 * component, SDK and cache managers, then the WeChat API and crash reporting. initComponents is
 * public and SplashActivity.initData also calls it.
 */
package com.spark.browser.framework.main;

import android.app.Application;
import android.os.Debug;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.core.base.util.CommonParams;
import lib.core.component.ComponentConfig;
import lib.core.component.ComponentManager;
import lib.core.feature.cache.CacheManager;
import lib.core.feature.crash.CrashReporter;
import lib.core.sdk.SdkManager;

public class BaseApplication extends Application{
	private IWXAPI wxApi;

	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	private static BaseApplication instance = null;

	public static BaseApplication getInstance() {
		return instance;
	}

	private void initLibraries() {
		ComponentConfig.Builder configBuilder = new ComponentConfig.Builder(this);
		configBuilder.register("com.spark.browser.COMMON", new CommonComponentHandler(this));
		// The handler is registered on the builder before init, so the built config includes it.
		ComponentManager.getInstance().init(configBuilder.build());

		// The debug flag is whether a debugger is attached at this moment.
		SdkManager.getInstance().init(this, Debug.isDebuggerConnected());
		SdkManager.getInstance().setCommonParams(CommonParams.get());
		SdkManager.getInstance().setEventListener(new SdkEventListener(this));

		CacheManager.getInstance().init(this);
	}

	private void initCrashReporting(){
		CrashReporter.getInstance().init(this);
	}

	private void initWeChat(){
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	public void initComponents(){
		initWeChat();
		initCrashReporting();

	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initLibraries();
		initComponents();
	}
}
