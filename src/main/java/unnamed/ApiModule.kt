package unnamed

import android.os.Handler
import android.os.Looper
import com.pelsaza.apimodule.api.ApiManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The API client: Retrofit with Gson over OkHttp (and RxJava 2 for the Single calls), built for
 * ApiManager, whose calls it answers. While token gives a non-empty access token, every request
 * carries "Authorization: Bearer <token>". Call replies arrive on the main thread.
 */
class ApiModule(baseUrl: String = apiUrl(), token: () -> String?) :
    ApiManager by retrofit(baseUrl, token).create(ApiManager::class.java) {

    companion object {
        /**
         * The API host that the pojos name: OnBoardingResponse builds its image URLs on it.
         */
        const val DEFAULT_URL = "https://api.app.example/"

        /**
         * System property that points the app at another API server, e.g. the stand-in on
         * localhost.
         */
        const val URL_PROPERTY = "dobrodoc.api.url"

        /**
         * Set by the start command or a test before the ApiModule is built; wins over the system
         * property.
         */
        @JvmStatic
        var url: String? = null

        /**
         * url, else the system property, else DEFAULT_URL; always ending with "/", as Retrofit
         * wants.
         */
        @JvmStatic
        fun apiUrl(): String {
            val value = url ?: System.getProperty(URL_PROPERTY) ?: DEFAULT_URL
            return if (value.endsWith("/")) value else "$value/"
        }

        private fun retrofit(baseUrl: String, token: () -> String?): Retrofit {
            val client = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val value = token()
                    val request = chain.request()
                    chain.proceed(
                        if (value.isNullOrEmpty()) request
                        else request.newBuilder().header("Authorization", "Bearer $value").build()
                    )
                }
                .build()
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Retrofit posts to the main thread by itself only when it finds a Dalvik VM; this
                // does the same under Robolectric.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .build()
        }
    }
}
