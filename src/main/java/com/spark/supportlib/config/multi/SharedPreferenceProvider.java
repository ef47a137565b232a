package com.spark.supportlib.config.multi;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import lib.core.common.AppContext;
import lib.core.common.log.Logger;
import org.joor.Reflect;

/**
 * 多进程服务提供者.
 */
public final class SharedPreferenceProvider extends ContentProvider {

    /**
     * Static and volatile so each is resolved once per process and seen by every thread; both stay
     * null until onCreate or attachInfo sets them.
     */
    static volatile String defaultPreferencesName;
    static volatile Uri baseUri;

    /**
     * Keyed by the method string that call() receives; the map is synchronized because call() can
     * be entered from several binder threads at once.
     */
    private Map<String, MethodHandler> methodHandlers;

    public SharedPreferenceProvider() {
        methodHandlers = Collections.synchronizedMap(new HashMap<String, MethodHandler>());
    }

    /**
     * Scans the providers this package declares and returns the authority of the entry whose class
     * name equals this class. It returns null if package info can't be read or no entry matches.
     */
    static String getAuthority(Context context) {
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null)
                packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            ProviderInfo[] providers = packageInfo.providers;
            if ((providers != null)) {
                for (ProviderInfo info : providers) {
                    if (info.name.equals(SharedPreferenceProvider.class.getName())) {
                        return info.authority;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Does nothing once a name is set. On API 24+ it uses the public API; earlier it calls the
     * same method by reflection. If that fails or gives an empty name, the name falls back to the
     * package name plus "_preferences", so "com.example.app" gives "com.example.app_preferences".
     */
    private void initDefaultPreferencesName() {
        if (TextUtils.isEmpty(defaultPreferencesName)) {
            String defaultPreferencesName = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                defaultPreferencesName = PreferenceManager.getDefaultSharedPreferencesName(AppContext.get());
            } else {
                try {
                    defaultPreferencesName = Reflect.on(
                            PreferenceManager.class)
                            .call("getDefaultSharedPreferencesName", AppContext.get()).get();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(defaultPreferencesName)) {
                    defaultPreferencesName = AppContext.get().getPackageName() + "_preferences";
                }
            }
            this.defaultPreferencesName = defaultPreferencesName;
        }
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        // With no ProviderInfo, neither the URI nor the default name is set here.
        if (info == null) {
            return;
        }
        if (null == baseUri) {
            baseUri = Uri.parse("content://" + info.authority);
        }
        initDefaultPreferencesName();
    }

    /**
     * Returns null for an empty or unregistered method name; otherwise it returns the matching
     * handler's Bundle.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (TextUtils.isEmpty(method)) {
            Logger.info("MultiSharedPreferenceConfig", "method name is null.");
            return null;
        } else {
            Logger.info("MultiSharedPreferenceConfig", "isMainThread:" + (Looper.getMainLooper() == Looper.myLooper()));
        }
        MethodHandler handler = methodHandlers.get(method);
        if (handler != null) {
            Logger.info("MultiSharedPreferenceConfig", "find method " + handler.getClass().getName());
            return handler.handle(arg, extras);
        }
        return null;
    }

    /**
     * Returns 0, so deletes go through call("delete") or call("deleteAll") instead.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Must come first, because initDefaultPreferencesName reads AppContext.get().
        AppContext.init((Application) getContext().getApplicationContext());
        if (null == baseUri) {
            String authority = SharedPreferenceProvider.getAuthority(getContext());
            if (TextUtils.isEmpty(authority)) {
                // Failing here stops the provider from being created, because without an authority
                // no base URI can be built.
                throw new IllegalStateException("authority can't be null.");
            }
            baseUri = Uri.parse("content://" + authority);
        }

        initDefaultPreferencesName();
        // These names are the only method strings call() will handle; each handler gets the
        // context and its own name.
        methodHandlers.put("add", new AddHandler(getContext(), "add"));
        methodHandlers.put("delete", new DeleteHandler(getContext(), "delete"));
        methodHandlers.put("deleteAll", new DeleteAllHandler(getContext(), "deleteAll"));
        // 更新与添加共用同一个处理器
        methodHandlers.put("update", new AddHandler(getContext(), "update"));
        methodHandlers.put("query", new QueryHandler(getContext(), "query"));
        methodHandlers.put("queryAll", new QueryAllHandler(getContext(), "queryAll"));
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
