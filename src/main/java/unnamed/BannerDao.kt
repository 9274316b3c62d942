package unnamed

import androidx.lifecycle.LiveData

/**
 * Banners in `banner_table`, keyed by their order.
 */
abstract class BannerDao {
    abstract fun insertIgnore(banner: BannerItem): Long

    abstract fun insert(banner: BannerItem)

    abstract fun observeAll(): LiveData<List<BannerItem>>

    abstract fun deleteAll()
}
