package unnamed

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import com.pelsaza.database.DataBase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import valvatec.dobrodoc.downloader.DownloadMaster

/**
 * The application-wide objects: the Room database, the saved preferences, the API client, the one
 * repository over them, and the factory that hands that repository to every view model.
 */
@Module
class AppModule {

    @Provides
    @Singleton
    fun provideContext(application: Application): Context = application

    @Provides
    @Singleton
    fun provideDataBase(context: Context): DataBase =
        // Socket events write their message rows on the main thread, where they then update the chat views.
        Room.databaseBuilder(context, DataBase::class.java, DATABASE_NAME).fallbackToDestructiveMigration().allowMainThreadQueries().build()

    @Provides
    @Singleton
    fun provideSessionPreferences(context: Context): SessionPreferences = SessionPreferences(context)

    @Provides
    @Singleton
    fun provideApiModule(preferences: SessionPreferences): ApiModule = ApiModule(token = { preferences.getAccessToken() })

    @Provides
    @Singleton
    fun provideRepository(preferences: SessionPreferences, apiModule: ApiModule, dataBase: DataBase): ConsultationRepository =
        UserSessionRepositoryImpl(preferences, apiModule, dataBase)

    @Provides
    @Singleton
    fun provideViewModelFactory(repository: ConsultationRepository): ViewModelProvider.Factory = ViewModelFactory(repository)

    @Provides
    @Singleton
    fun provideDownloadHandler(context: Context, repository: ConsultationRepository): DownloadHandler =
        DownloadMaster(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager, repository, context)

    companion object {
        const val DATABASE_NAME = "app_database.db"
    }
}
