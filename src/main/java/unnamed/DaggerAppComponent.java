/*
 * Builds the app's object graph by hand. The builder takes the Application, and initialize wires
 * one lazily created, cached provider per AppModule binding. inject(App) then gives the App a
 * dispatcher that maps activity and service class names to injector factories. Each activity's
 * injector in turn gives that activity a dispatcher for the fragment names, so fragments are
 * reached only through their activity. All injectors draw from the same cached providers, so the
 * repository, view-model factory and download handler are built once and shared by screens and
 * services.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import androidx.lifecycle.ViewModelProvider;
import com.pelsaza.database.DataBase;
import com.pelsaza.mvvmbasemodule.App;
import com.pelsaza.mvvmbasemodule.base.BaseActivity;
import com.pelsaza.mvvmbasemodule.base.BaseFragment;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * AppComponent written in the form that Dagger generates: one scoped provider per binding of
 * AppModule, and for every activity and fragment of the app an injector factory, keyed by class
 * name, that injects the members BaseActivity and BaseFragment declare (the view-model factory,
 * and the activity's injector for its fragments), and the chat screens' download handler.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  /** Every BaseActivity of the app (AndroidInjection.inject in BaseActivity.onCreate). */
  static final String[] ACTIVITIES = {
      "valvatec.dobrodoc.presentation.assay.AssayActivity",
      "valvatec.dobrodoc.presentation.call.CallingActivity",
      "valvatec.dobrodoc.presentation.chat.ChatActivity",
      "valvatec.dobrodoc.presentation.doctor.DoctorActivity",
      "valvatec.dobrodoc.presentation.doctors.DoctorInfoActivity",
      "valvatec.dobrodoc.presentation.doctors.DoctorsListActivity",
      "valvatec.dobrodoc.presentation.fishka.FishkaActivity",
      "valvatec.dobrodoc.presentation.fishka.FishkaRegistrationActivity",
      "valvatec.dobrodoc.presentation.fishka.FishkaRegistrationActivitySmall",
      "valvatec.dobrodoc.presentation.fishka.SimpleInfoActivity",
      "valvatec.dobrodoc.presentation.fishka.SimpleSuccessActivity",
      "valvatec.dobrodoc.presentation.fullscreen.FullScreenActivity",
      "valvatec.dobrodoc.presentation.home.HomeActivity",
      "valvatec.dobrodoc.presentation.home.QuestionsActivity",
      "valvatec.dobrodoc.presentation.home.SearchTroublesActivity",
      "valvatec.dobrodoc.presentation.medcard.MedCardActivity",
      "valvatec.dobrodoc.presentation.medcard.SelectMedCardActivity",
      "valvatec.dobrodoc.presentation.mymedcard.ConsultationHistoryActivity",
      "valvatec.dobrodoc.presentation.mymedcard.MyMedCardActivity",
      "valvatec.dobrodoc.presentation.mymedcard.PersonalDoctorActivity",
      "valvatec.dobrodoc.presentation.onboarding.OnBoardingActivity",
      "valvatec.dobrodoc.presentation.promocod.PromoCodeActivity",
      "valvatec.dobrodoc.presentation.promocod.SpecialtyActivity",
      "valvatec.dobrodoc.presentation.registration.RegistrationActivity",
      "valvatec.dobrodoc.presentation.splash.PasswordActivity",
      "valvatec.dobrodoc.presentation.splash.SplashActivity",
      "valvatec.dobrodoc.presentation.subsription.SubscriptionDescriptionActivity",
      "valvatec.dobrodoc.presentation.subsription.SubscriptionsActivity",
      "valvatec.dobrodoc.presentation.webview.PaymentActivity",
  };

  /** The app's services (AndroidInjection.inject in their onCreate): they get the repository. */
  static final String[] SERVICES = {
      "valvatec.dobrodoc.service.CallService",
      "valvatec.dobrodoc.service.FCMService",
  };

  /** Every BaseFragment of the app (injected from BaseFragment.onAttach through its activity). */
  static final String[] FRAGMENTS = {
      "unnamed.AccountFragment",
      "unnamed.AssayDetailContract",
      "unnamed.AssayInfoFragment",
      "unnamed.AssayListContract",
      "unnamed.AssaySelectionFragment",
      "unnamed.AssaySuccessFragment",
      "unnamed.AssayTakeFragment",
      "unnamed.AtHomeAddressFragment",
      "unnamed.BiometricLoginFragment",
      "unnamed.BookingAddressFragment",
      "unnamed.BookingSuccessFragment",
      "unnamed.ChatPreviewFragment",
      "unnamed.ClinicFragment",
      "unnamed.ClinicSelectFragment",
      "unnamed.ConfirmFragment",
      "unnamed.ConsultationTypeFragment",
      "unnamed.DoctorFragment",
      "unnamed.DoctorSelectFragment",
      "unnamed.DoctorSelectFragment2",
      "unnamed.HomeAddressFragment",
      "unnamed.ImageViewerFragment",
      "unnamed.LocationAddressFragment",
      "unnamed.MedCardFragment",
      "unnamed.NameFragment",
      "unnamed.NotificationsFragment",
      "unnamed.PasswordFragment",
      "unnamed.PhoneInputFragment",
      "unnamed.TimeSelectFragment",
  };

  // Held for the component's lifetime. The providers use the parameter captured in initialize,
  // which is this same object.
  private final AppModule appModule;

  // Lets the injector lambdas hand this component to each subcomponent they create.
  private final DaggerAppComponent appComponent = this;

  private Provider<Application> applicationProvider;

  private Provider<Context> provideContextProvider;

  private Provider<DataBase> provideDataBaseProvider;

  private Provider<SessionPreferences> provideSessionPreferencesProvider;

  private Provider<ApiModule> provideApiModuleProvider;

  // Shared by the view-model factory, the download handler and both services, so all of them work
  // with one repository instance.
  private Provider<ConsultationRepository> provideRepositoryProvider;

  private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;

  private Provider<DownloadHandler> provideDownloadHandlerProvider;

  // These three providers are not cached. Every get returns a new factory, and every factory call
  // creates a new subcomponent that holds nothing but a reference to this component.
  private Provider<AndroidInjector.Factory<?>> activityInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> fragmentInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> serviceInjectorFactoryProvider;

  // Private, so the component is made only through builder(), which checks that an Application was
  // given.
  private DaggerAppComponent(AppModule appModuleParam, Application applicationParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam, applicationParam);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Nothing is created here. Each DoubleCheck provider runs its lambda on the first get and
  // returns that same object afterwards. The lambdas read the sibling provider fields when they
  // run, not when they are written, so all fields must be set before the first get. Example: the
  // first view-model factory request builds context, session preferences, API module, database and
  // then the repository. A later download-handler request reuses the cached context and
  // repository.
  private void initialize(final AppModule appModuleParam, final Application applicationParam) {
    // The Application is kept as given, so its provider always returns that one instance.
    this.applicationProvider = (Provider) InstanceFactory.create(applicationParam);
    // checkNotNullFromProvides turns a null from a provide method into an immediate
    // NullPointerException instead of a cached null.
    this.provideContextProvider = DoubleCheck.provider((Provider<Context>) () ->
        Preconditions.checkNotNullFromProvides(appModuleParam.provideContext(applicationProvider.get())));
    this.provideDataBaseProvider = DoubleCheck.provider((Provider<DataBase>) () ->
        DataBaseFactory.provideDataBase(appModuleParam, provideContextProvider.get()));
    this.provideSessionPreferencesProvider = DoubleCheck.provider((Provider<SessionPreferences>) () ->
        Preconditions.checkNotNullFromProvides(appModuleParam.provideSessionPreferences(provideContextProvider.get())));
    this.provideApiModuleProvider = DoubleCheck.provider((Provider<ApiModule>) () ->
        Preconditions.checkNotNullFromProvides(appModuleParam.provideApiModule(provideSessionPreferencesProvider.get())));
    this.provideRepositoryProvider = DoubleCheck.provider((Provider<ConsultationRepository>) () ->
        Preconditions.checkNotNullFromProvides(appModuleParam.provideRepository(
            provideSessionPreferencesProvider.get(), provideApiModuleProvider.get(), provideDataBaseProvider.get())));
    this.provideViewModelFactoryProvider = DoubleCheck.provider((Provider<ViewModelProvider.Factory>) () ->
        Preconditions.checkNotNullFromProvides(appModuleParam.provideViewModelFactory(provideRepositoryProvider.get())));
    this.provideDownloadHandlerProvider = DoubleCheck.provider((Provider<DownloadHandler>) () ->
        Preconditions.checkNotNullFromProvides(appModuleParam.provideDownloadHandler(provideContextProvider.get(), provideRepositoryProvider.get())));
    // The lambda ignores the activity it receives; which members get injected is decided later in
    // ActivitySubcomponentImpl.inject.
    this.activityInjectorFactoryProvider = (Provider<AndroidInjector.Factory<?>>) () ->
        (AndroidInjector.Factory<Object>) activity -> new ActivitySubcomponentImpl(appComponent);
    this.fragmentInjectorFactoryProvider = (Provider<AndroidInjector.Factory<?>>) () ->
        (AndroidInjector.Factory<Object>) fragment -> new FragmentSubcomponentImpl(appComponent);
    this.serviceInjectorFactoryProvider = (Provider<AndroidInjector.Factory<?>>) () ->
        (AndroidInjector.Factory<Object>) service -> new ServiceSubcomponentImpl(appComponent);
  }

  // Maps every name to the same provider, in the array's order. A name listed twice keeps one
  // entry, and an empty array gives an empty map. The result cannot be changed, so a caller that
  // adds to it must copy it first.
  private static Map<String, javax.inject.Provider<AndroidInjector.Factory<?>>> mapOf(String[] names,
      Provider<AndroidInjector.Factory<?>> factory) {
    Map<String, javax.inject.Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>(names.length);
    for (String name : names) {
      map.put(name, factory);
    }
    return Collections.unmodifiableMap(map);
  }

  // Copies the activity map into a mutable LinkedHashMap, because mapOf's result is read-only, and
  // then adds the service names. The class-keyed map is left empty, so lookups go by the injected
  // object's class name alone. A class not named in ACTIVITIES or SERVICES has no injector.
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    Map<String, javax.inject.Provider<AndroidInjector.Factory<?>>> injectors =
        new LinkedHashMap<>(mapOf(ACTIVITIES, activityInjectorFactoryProvider));
    injectors.putAll(mapOf(SERVICES, serviceInjectorFactoryProvider));
    return DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), injectors);
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  // Each call builds a fresh dispatcher, but the providers behind it belong to the component, so
  // repeated calls still share one graph.
  private App injectApp(App instance) {
    instance.setActivityDispatchingAndroidInjector(dispatchingAndroidInjectorOfObject());
    return instance;
  }

  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // A null Application fails here with a NullPointerException, not later at build time.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when application(...) was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build gets a new AppModule, so two components built separately share no objects.
      return new DaggerAppComponent(new AppModule(), application);
    }
  }

  /** The injector of one activity: BaseActivity's view-model factory and fragment injector. */
  private static final class ActivitySubcomponentImpl implements AndroidInjector<Object> {
    private final DaggerAppComponent appComponent;

    private ActivitySubcomponentImpl(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Built anew for each activity. All fragment names share one factory provider, so every
     * fragment of every activity gets a new FragmentSubcomponentImpl.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(),
          mapOf(FRAGMENTS, appComponent.fragmentInjectorFactoryProvider));
    }

    @Override
    public void inject(Object arg0) {
      // The cast throws ClassCastException for anything that is not a BaseActivity, so every class
      // named in ACTIVITIES must extend BaseActivity.
      BaseActivity instance = (BaseActivity) arg0;
      instance.setFragmentDispatchingAndroidInjector(dispatchingAndroidInjectorOfObject());
      // This is the cached factory, so every activity and fragment receives the same instance.
      instance.setViewModelFactory(appComponent.provideViewModelFactoryProvider.get());
      // Only ChatActivity takes the download handler, and it is the same cached instance that
      // ChatPreviewFragment receives.
      if (instance instanceof valvatec.dobrodoc.presentation.chat.ChatActivity) {
        ((valvatec.dobrodoc.presentation.chat.ChatActivity) instance).setDownloadProvider(appComponent.provideDownloadHandlerProvider.get());
      }
    }
  }

  /** The injector of one fragment: BaseFragment's view-model factory. */
  private static final class FragmentSubcomponentImpl implements AndroidInjector<Object> {
    private final DaggerAppComponent appComponent;

    private FragmentSubcomponentImpl(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(Object arg0) {
      ((BaseFragment) arg0).setViewModelFactory(appComponent.provideViewModelFactoryProvider.get());
      // Only ChatPreviewFragment also gets the shared download handler; every other listed
      // fragment gets just the view-model factory. The cast above requires each fragment to extend
      // BaseFragment.
      if (arg0 instanceof ChatPreviewFragment) {
        ((ChatPreviewFragment) arg0).setDownloadProvider(appComponent.provideDownloadHandlerProvider.get());
      }
    }
  }

  /** The injector of one service: its repository. */
  private static final class ServiceSubcomponentImpl implements AndroidInjector<Object> {
    private final DaggerAppComponent appComponent;

    private ServiceSubcomponentImpl(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(Object arg0) {
      // There are two cases. A service that is not an FCMService is cast to CallService, and any
      // other type fails with ClassCastException. Both services receive the same cached
      // repository.
      if (arg0 instanceof valvatec.dobrodoc.service.FCMService) {
        ((valvatec.dobrodoc.service.FCMService) arg0).setDataManager(appComponent.provideRepositoryProvider.get());
      } else {
        ((valvatec.dobrodoc.service.CallService) arg0).setDataManager(appComponent.provideRepositoryProvider.get());
      }
    }
  }
}
