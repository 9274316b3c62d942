package unnamed;

import android.content.Context;

import com.pelsaza.database.DataBase;

public final class DataBaseFactory implements qv3<DataBase> {
    public final AppModule module;
    public final au4<Context> contextProvider;

    public DataBaseFactory(AppModule module, au4<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * No caching here: each get() fetches a Context and asks the module again.
     */
    @Override
    public DataBase get() {
        return provideDataBase(module, contextProvider.get());
    }

    public static DataBaseFactory create(AppModule module, au4<Context> contextProvider) {
        return new DataBaseFactory(module, contextProvider);
    }

    public static DataBase provideDataBase(AppModule instance,
                                           Context context) {
        DataBase base = instance.provideDataBase(context);
        // Every provided instance goes through sv3.e before it is returned.
        sv3.e(base);
        return base;
    }
}
