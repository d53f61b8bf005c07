/*
 * Lazily creates the module's single redirect component through a view model provider scoped to
 * the given activity, then hands it the action to handle. The component is built once and cached
 * on the module, so later calls reuse it and only call handleAction. Its result and error live
 * data are observed with indices 0 and 1, so outcomes settle the module's promise.
 */
package app.adyen.actions

import androidx.lifecycle.ViewModelProvider
import com.adyen.checkout.components.model.payments.response.Action
import com.velralor.adyencomponents.AdyenComponentsModule
import environment.Environment
import redirect.ComponentConfiguration
import redirect.ComponentConfigurationBuilder
import redirect.RedirectComponent
import redirect.RedirectComponentFactory
import redirect.RedirectResultListener
import androidx.appcompat.app.AppCompatActivity

class RedirectComponentInitializer(
    private val module: AdyenComponentsModule,
    private val clientKey: String,
    private val testEnvironment: Boolean,
    private val owner: AppCompatActivity,
    private val action: Action
) {

    fun initialize() {
        // Setup and observer registration run only while no component is cached, so observers are
        // not added twice.
        if (module.redirectComponent == null) {
            val redirectComponentFactory = RedirectComponentFactory(
                owner = owner,
                application = module.reactApplicationContext.currentActivity!!.application,
                configuration = ComponentConfigurationBuilder(module.reactApplicationContext, clientKey, 0)
                    .apply { environment = if (testEnvironment) Environment.TEST else Environment.LIVE }
                    .build() as ComponentConfiguration,
                RedirectResultListener()
            )
            module.redirectComponent = ViewModelProvider(
                owner.getViewModelStore(),
                redirectComponentFactory, owner.getDefaultViewModelCreationExtras()
            )[RedirectComponent::class.java]

            module.redirectComponent?.resultLiveData?.observe(owner, ActionResultObserver(module, 0))
            module.redirectComponent?.errorLiveData?.observe(owner, ActionResultObserver(module, 1))
        }
        // Requires a current activity; the non-null assertion throws if there is none.
        module.redirectComponent?.handleAction(module.reactApplicationContext.currentActivity!!, action)
    }
}
