/*
 * Sets up 3DS2 actions the same way as redirects. On first use it builds a 3DS2 component from a
 * factory that also receives a service provider, a result holder and a redirect listener, stores
 * it on the module, and observes its results with index 2 and its errors with index 3. Every call
 * then passes the action to the cached component, whose outcome resolves or rejects the module's
 * promise.
 */
package app.adyen.actions

import androidx.lifecycle.ViewModelProvider
import com.adyen.checkout.components.model.payments.response.Action
import com.velralor.adyencomponents.AdyenComponentsModule
import sdk.ThreeDS2ServiceProvider
import logging.Logger
import environment.Environment
import redirect.ComponentConfigurationBuilder
import redirect.RedirectResultListener
import threeds2.ThreeDS2Component
import threeds2.ThreeDS2ComponentFactory
import threeds2.ThreeDS2Configuration
import threeds2.ThreeDS2ResultHolder
import androidx.appcompat.app.AppCompatActivity

class ThreeDS2ComponentInitializer(
    private val module: AdyenComponentsModule,
    private val clientKey: String,
    private val testEnvironment: Boolean,
    private val owner: AppCompatActivity,
    private val action: Action
) {

    fun initialize() {
        if (module.threedsComponent == null) {
            // The builder is given 1 here, where the redirect setup gives 0, and its result is
            // cast to the 3DS2 configuration type; the cast throws if the built object is of
            // another type.
            val threedsComponentFactory = ThreeDS2ComponentFactory(
                owner = owner,
                application = module.reactApplicationContext.currentActivity!!.application,
                configuration = ComponentConfigurationBuilder(module.reactApplicationContext, clientKey, 1)
                    .apply { environment = if (testEnvironment) Environment.TEST else Environment.LIVE }
                    .build() as ThreeDS2Configuration,
                ThreeDS2ServiceProvider(),
                ThreeDS2ResultHolder(),
                RedirectResultListener()
            )
            module.threedsComponent = ViewModelProvider(
                owner.getViewModelStore(),
                threedsComponentFactory,
                owner.getDefaultViewModelCreationExtras()
            )[ThreeDS2Component::class.java]

            // Register listeners to receive result about the action
            module.threedsComponent?.resultLiveData?.observe(owner, ActionResultObserver(module, 2))
            if(ThreeDS2Component.debugLogging){
                Logger.warn(ThreeDS2Component.logTag, "Lost challenge result reference.")
            }
            module.threedsComponent?.errorLiveData?.observe(owner, ActionResultObserver(module, 3))
        }
        // Throws if there is no current activity.
        module.threedsComponent?.handleAction(module.reactApplicationContext.currentActivity!!, action)
    }
}
