/*
 * Application class that builds the Dagger component with itself as the application, injects its
 * own dependencies, and turns off logs and debug mode on create.
 */
package valvatec.dobrodoc

import com.pelsaza.mvvmbasemodule.App
import unnamed.DaggerAppComponent
import unnamed.DebugSettings

class DobrodocApp : App() {
    override fun injectDependencies() {
        val builder = DaggerAppComponent.builder()
        builder.application(this)
        builder.build().inject(this)
    }

    override fun onCreate() {
        super.onCreate()
        DebugSettings.setLogsEnabled(false)
        DebugSettings.setDebugEnabled(false)
    }


}
