/*
 * Collects card and billing details for one payment and gates the pay button on their validity.
 * onCreate reads the extras that the bridge module put on the intent and binds the views. It fills
 * the country spinner from the countries JSON, attaches field, toggle and pay-button listeners,
 * and builds the card configuration. It then attaches the card component to the CardView. The
 * validity flags are public mutable fields that start false, and updatePayButtonState folds them
 * into the button's enabled state. Picking a country clears the state field and shows it only when
 * that country requires one.
 */
package com.velralor.adyencomponents.ui

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import app.config.ListDeserializer
import callbacks.StateOrProvinceChangeListener
import card.AddressVisibility
import card.CardComponent
import card.ConfigOption
import card.DeliveryVisibility
import card.PaymentConfigBuilder
import com.adyen.checkout.card.CardView
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText
import com.velralor.adyencomponents.R
import com.velralor.adyencomponents.modal.Country
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import core.Environment
import forms.FieldMode
import listeners.CheckedChangeListener
import listeners.FieldChangeListener
import listeners.PayButtonClickListener
import org.json.JSONObject
import ui.banner.BannerUpdateObserver

class CardComponentActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener{

  lateinit  var  payButton : AppCompatButton
  lateinit  var  tilStateOrProvince : TextInputLayout
  lateinit  var  etStateOrProvince : AdyenTextInputEditText

  var selectedCountryName: String = ""
  var selectedCountryCode: String = ""
  /**
   * DEFAULT_VALUE is 0, so DEFAULT_VALUE.toInt() == 1 evaluates to false; every flag built this
   * way starts false.
   */
  var cardNumberValid = DEFAULT_VALUE.toInt() == 1
  var stateRequired = DEFAULT_VALUE.toInt() == 1
  var addressValid = DEFAULT_VALUE.toInt() == 1
  var cvcValid = DEFAULT_VALUE.toInt() == 1
  var postcodeValid = DEFAULT_VALUE.toInt() == 1
  val postcodeErrorMessage = "Oops, you can only use upto 10 letters, numbers, spaces and hyphens for your postcode. Please check it's right and try again."
  val nameErrorMessage = "Oops, you can only use letters and the ' and - characters in your name. Please check it's right and try again."
  var expiryDateValid = DEFAULT_VALUE.toInt() == 1
  var stateOrProvinceValid = DEFAULT_VALUE.toInt() == 1
  var hideBillingAddress = DEFAULT_VALUE.toInt() == 1
  var countries : List<Country> = ArrayList()
  var holderNameValid = DEFAULT_VALUE.toInt() == 1
  var saveCardSelected = DEFAULT_VALUE.toInt() == 1
  var pendingText = ""

  @Override
  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_card_component)

    // The `!!` makes a missing clientKey extra throw; captureCardPayment always sets clientKey,
    // paymentMethodCard and payCTALabel.
    val clientKey = intent.getStringExtra("clientKey")!!
    val paymentMethodCardJson = intent.getStringExtra("paymentMethodCard")!!
    val isTestEnvironment = intent.getBooleanExtra("isTestEnvironment", DEFAULT_VALUE.toInt() == 1)
    hideBillingAddress = intent.getBooleanExtra("hideBillingAddress", DEFAULT_VALUE.toInt() == 1)

    val shouldShowSaveCardToggle = intent.getBooleanExtra("showSaveCardToggle", DEFAULT_VALUE.toInt() == 1)
    val setSaveCardToggle = intent.getBooleanExtra("setSaveCardToggle", DEFAULT_VALUE.toInt() == 1)

    val payCTALabel = intent.getStringExtra("payCTALabel")!!
    val countriesList = intent.getStringExtra("countries")

    val cardView = findViewById<CardView>(R.id.cardView)
    val bottomSheetView = findViewById<ScrollView>(R.id.bottom_sheet);
    val saveCardToggle = findViewById<SwitchCompat>(R.id.cardSaveSelect);
    val sheetBehavior : BottomSheetBehavior<*> = BottomSheetBehavior.from<ScrollView?>(bottomSheetView);


    val etBillingAddress = findViewById<AdyenTextInputEditText>(R.id.billing_address_text_input_edit_text);
    val tilBillingAddress = findViewById<TextInputLayout>(R.id.billing_address_text_input_layout);

    val ccAddressLayout = findViewById<LinearLayoutCompat>(R.id.cc_address)
    // Hiding the address block also takes the billing checks out of updatePayButtonState.
    if (hideBillingAddress) {
      ccAddressLayout.visibility = View.GONE
    }

    val etBillingAddresLine = findViewById<AdyenTextInputEditText>(R.id.billing_address_line1_text_input_edit_text);
    val tilBillingAddressLine = findViewById<TextInputLayout>(R.id.billing_address_line1_text_input_layout);

    val etBillingAddressPostcode = findViewById<AdyenTextInputEditText>(R.id.billing_address_postcode_text_input_edit_text);
    val tilBillingAddressPostcode = findViewById<TextInputLayout>(R.id.billing_address_postcode_text_input_layout);

    val etBillingAddressCity = findViewById<AdyenTextInputEditText>(R.id.billing_address_city_text_input_edit_text);
    val tilBillingAddressCity = findViewById<TextInputLayout>(R.id.billing_address_city_text_input_layout);

    etStateOrProvince = findViewById(R.id.billing_address_state_text_input_edit_text);
    tilStateOrProvince = findViewById(R.id.billing_address_state_text_input_layout);


    val etHolderName = findViewById<AdyenTextInputEditText>(R.id.holder_name_text_input_edit_text);
    val tilHolderName = findViewById<TextInputLayout>(R.id.holder_name_text_input_layout);

    val spinnerCountry = findViewById<SpinnerNoSwipe>(R.id.country_spinner)


    if (!shouldShowSaveCardToggle) {
      saveCardToggle.visibility = View.GONE
    }

    payButton = findViewById<AppCompatButton>(R.id.paymentButton)

    payButton.text =  payCTALabel

    // Expects an object of the form {"countries": [...]}; optJSONArray returns null when that key
    // is missing or is not an array.
    val countriesObject: JSONObject? = JSONObject(countriesList!!)

    val arrayObject = countriesObject?.optJSONArray("countries")

    countries = ListDeserializer.deserializeList(arrayObject, Country.SERIALIZER) as List<Country>

    val arrayAdapter: ArrayAdapter<Any?> =
      ArrayAdapter<Any?>(this, android.R.layout.simple_spinner_dropdown_item, countries)

     // The dropdown rows use the same platform layout as the collapsed spinner.
     arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

    spinnerCountry.adapter = arrayAdapter
    spinnerCountry.onItemSelectedListener = this

    // Sheet opens at 90% of the screen height
    try {
          val metricsB = DisplayMetrics()
          windowManager.defaultDisplay.getMetrics(metricsB)
          // Multiplying before dividing keeps integer precision, e.g. 2000 px gives 2000*90/100 =
          // 1800. Dividing first would give 90/100 = 0 and a peek height of 0. Any failure here
          // leaves the sheet's default peek height.
          sheetBehavior.setPeekHeight(metricsB.heightPixels * 90 / 100, true)
      } catch (e: Exception) {
      }
    saveCardToggle.setOnCheckedChangeListener(CheckedChangeListener(0, this))
    etHolderName.setOnChangeListener(FieldChangeListener(tilHolderName, this, 4))

    etBillingAddress.setOnChangeListener(FieldChangeListener(tilBillingAddress, this, 0))

    etBillingAddresLine.setOnChangeListener(FieldChangeListener(tilBillingAddressLine, this, 1))

    etBillingAddressPostcode.setOnChangeListener(FieldChangeListener(tilBillingAddressPostcode, this, 2))

    etBillingAddressCity.setOnChangeListener(FieldChangeListener(tilBillingAddressCity, this, 3))

    etStateOrProvince.setOnChangeListener(StateOrProvinceChangeListener(3, this))


    // The pay button listener receives the save-card default and every billing and holder-name
    // edit text, so it can read their values when tapped.
    payButton.setOnClickListener(PayButtonClickListener(this, setSaveCardToggle, etBillingAddress, etBillingAddresLine, etBillingAddressPostcode, etBillingAddressCity, etHolderName))

    // The environment follows the isTestEnvironment extra (TEST or LIVE), and the component's own
    // submit button is turned off because payButton takes its place.
    val cardConfiguration = PaymentConfigBuilder(
      this, clientKey
    ).setHiddenFields(java.util.Collections.emptyList()).setRequiredFields(java.util.ArrayList())
      .setEnableStoredDetails(true).setAddressVisibility(AddressVisibility.HIDE)
      .setDeliveryVisibility(DeliveryVisibility.HIDE).setFieldMode(FieldMode.NONE)
      .setEnvironment(if (isTestEnvironment) Environment.TEST else Environment.LIVE)
      .setShowSubmit(false).setEnableStoredDetails(false).setConfigOption(
        ConfigOption.DEFAULT
      ).build()

    try {
      val paymentMethodJson = JSONObject(paymentMethodCardJson)
      val paymentMethod: PaymentMethod = PaymentMethod.SERIALIZER.deserialize(paymentMethodJson)

      // The local named CardComponent shadows the class of the same name for the rest of this
      // block.
      val CardComponent = CardComponent.PROVIDER.create(this, paymentMethod, cardConfiguration)
      // Each new card component result is passed to BannerUpdateObserver, tied to this activity's
      // lifecycle.
      CardComponent.result.observe(this, BannerUpdateObserver(0, this))

      cardView.attach(CardComponent,this)
    } catch (exception: Exception) {
     // If the payment method JSON or component creation fails, the error is only printed and the
     // CardView stays unattached.
     print(

        "Exception in CardComponentActivity ${exception.message} ${exception.stackTrace}"
      )
    }
  }

  override fun onItemSelected(
    parent: AdapterView<*>?,
    view: View?,
    position: Int,
    id: Long
  ) {
    onCountrySelected(position)
  }

  /**
   * Falls back to the first country, so countries must hold at least one entry or the index lookup
   * throws.
   */
  override fun onNothingSelected(parent: AdapterView<*>?) {
    onCountrySelected(0)
  }

  /**
   * Clears the state text on every country change so a value typed for one country does not carry
   * over to the next. Note that selectedCountryName is not updated here.
   */
  fun onCountrySelected(selectedPosition: Int) {
    selectedCountryCode = countries[selectedPosition].code
    stateRequired = countries[selectedPosition].stateRequired
    etStateOrProvince.setText("")
    when {
      stateRequired -> tilStateOrProvince.visibility = View.VISIBLE
      else -> tilStateOrProvince.visibility = View.GONE
    }
  }

  /**
   * cvcValid sits inside the billing branch, so when hideBillingAddress is true only card number
   * and expiry count. With the address shown and a country where stateRequired is false,
   * stateOrProvinceValid is ignored. In that case the button needs the card number, expiry, holder
   * name, postcode, address and CVC flags all true.
   */
  fun  updatePayButtonState() {
    payButton.isEnabled = (cardNumberValid &&
      expiryDateValid &&
      (
        hideBillingAddress || (
          holderNameValid &&
            postcodeValid &&
            addressValid &&
            (if (stateRequired) stateOrProvinceValid else true) &&
            cvcValid
          )
        )
      )
  }
  companion object {
    const val DEFAULT_VALUE = 0

    /**
     * Puts the given field name into a shared message, e.g. "city" gives "…characters ' - _ / and
     * , for your city. …".
     */
    fun getInvalidCharacterMessage(fieldName: String): String {
      return "Oops, you can only use letters, numbers, and these characters ' - _ / and , for your $fieldName. Please check it's right and try again."
    }
  }
}
