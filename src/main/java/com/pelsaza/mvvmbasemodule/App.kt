package com.pelsaza.mvvmbasemodule

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import unnamed.ConsultationRepository
import unnamed.DispatchingInjector
import unnamed.HasDispatchingActivityInjector
import unnamed.LocaleManager
import unnamed.jv3

abstract class App : Application() , HasDispatchingActivityInjector {

    /**
     * Must be assigned before activityInjector() runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityDispatchingAndroidInjector: DispatchingInjector<Any>

    @JvmField
    var serviceDispatchingAndroidInjector: ConsultationRepository? = null

    override fun activityInjector(): jv3<Any> {
        return activityDispatchingAndroidInjector
    }

    abstract fun injectDependencies()

    val tag: String by lazy { javaClass.simpleName }

    lateinit var localeManager: LocaleManager

    /**
     * Runs before onCreate, so localeManager is set before any other member uses it.
     */
    override fun attachBaseContext(base: Context?) {
        val context = base ?: baseContext
        localeManager = LocaleManager(context)
        super.attachBaseContext(localeManager.wrapContext(context))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The wrapped context returned here is discarded.
        localeManager.wrapContext(this)
    }

    override fun onCreate() {
        super.onCreate()
        injectDependencies()

    }

}
