/*
 * Dagger factory for DataBase: get() takes a Context from contextProvider and passes it, with the
 * module, to provideDataBase, which asks AppModule.provideDataBase for the instance. Nothing is
 * cached here, so each get() asks the module again.
 */
package unnamed;

import android.content.Context;

import com.pelsaza.database.DataBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataBaseFactory implements Factory<DataBase> {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public DataBaseFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DataBase get() {
        return provideDataBase(module, contextProvider.get());
    }

    public static DataBaseFactory create(AppModule module, Provider<Context> contextProvider) {
        return new DataBaseFactory(module, contextProvider);
    }

    public static DataBase provideDataBase(AppModule instance,
                                           Context context) {
        DataBase base = instance.provideDataBase(context);
        // Every provided instance goes through Preconditions.checkNotNullFromProvides before it is returned.
        Preconditions.checkNotNullFromProvides(base);
        // Reached only with a non-null base, since Preconditions.checkNotNullFromProvides throws
        // NullPointerException on null.
        return base;
    }
}
