package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import com.pelsaza.database.DataBase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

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
        Room.databaseBuilder(context, DataBase::class.java, DATABASE_NAME).fallbackToDestructiveMigration().build()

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

    companion object {
        const val DATABASE_NAME = "app_database.db"
    }
}
