/*
 * Abstract Application base. attachBaseContext builds a LocaleManager and hands the platform its
 * wrapped context. onConfigurationChanged passes the Application to wrapContext again. onCreate
 * calls the subclass's injectDependencies after super.onCreate. androidInjector returns
 * activityDispatchingAndroidInjector, so a subclass must assign that field before the first
 * injection request.
 */
package com.pelsaza.mvvmbasemodule

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import unnamed.ConsultationRepository
import unnamed.LocaleManager

abstract class App : Application() , HasAndroidInjector {

    /**
     * Must be assigned before androidInjector() runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityDispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    @JvmField
    var serviceDispatchingAndroidInjector: ConsultationRepository? = null

    override fun androidInjector(): AndroidInjector<Any> {
        return activityDispatchingAndroidInjector
    }

    abstract fun injectDependencies()

    /**
     * Computed once, on first read, from the runtime subclass's simple name rather than App's own.
     */
    val tag: String by lazy { javaClass.simpleName }

    lateinit var localeManager: LocaleManager

    override fun attachBaseContext(base: Context?) {
        val context = base ?: baseContext
        localeManager = LocaleManager(context)
        super.attachBaseContext(localeManager.wrapContext(context))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        localeManager.wrapContext(this)
    }

    override fun onCreate() {
        super.onCreate()
        injectDependencies()

    }

}
