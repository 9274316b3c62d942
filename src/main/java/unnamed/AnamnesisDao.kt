package unnamed

import androidx.lifecycle.LiveData

/**
 * Consultation conclusions (TitleBundle) in `anamnesis_table`, keyed by consultation id.
 */
abstract class AnamnesisDao {
    abstract fun insertIgnore(bundle: TitleBundle): Long

    abstract fun insert(bundle: TitleBundle)

    abstract fun observeById(id: Int): LiveData<TitleBundle?>

    abstract fun deleteAll()
}
