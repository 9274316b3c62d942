package unnamed

import android.app.Application
import com.pelsaza.mvvmbasemodule.App
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

/**
 * The application's object graph (AppModule), and the injectors of its activities and fragments
 * that the application hands out. DaggerAppComponent implements it.
 */
@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {

    fun inject(app: App)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AppComponent
    }
}
