/*
 * Dispatches view clicks to one of nineteen handlers, chosen by the integer kind fixed at
 * construction, and casts target to the type that kind expects. The handlers cover player
 * fullscreen, the settings menu and track-selection resets, overflow animations, header and sheet
 * buttons, a date dialog toggle, a vendor consent switch that reports an event, and text-field end
 * icons for clearing, dropdowns and password visibility. Several branches only forward the target
 * and the clicked view to a static method on the target's class. Any kind above 17, or negative,
 * goes to the FormRadioButtonElement branch, and pairing a kind with the wrong target throws
 * ClassCastException on click.
 */
package app.ui.listeners

import app.R
import app.ui3.ResultBuilder
import app.ui3.HeaderButtonView
import app.ui3.SheetOverlayView
import app.ui3.HeaderButtonWrapper
import app.ui3.SheetScreen
import app.dispatch2.ConsentEventData
import legacy.text.ServiceHolder
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.facebook.react.views.view.ReactViewGroup
import com.zalbetia.dxa.core.form.FormRadioButtonElement
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import endicon.ClearTextHandler
import endicon.DropdownHandler
import endicon.PasswordToggleHandler
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import session.CameraSessionState
import trackselect.TrackSelectionSettings
import trackselect.TrackSelectionSettingsBuilder

// ── ClickListeners ───────────────────────────────────────────────
class TaggedClickListener(
    val kind: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> { // PlayerControlPanel
                val d = target as PlayerControlPanel
        // Flips fullscreen by passing the negation of the current flag.
        d.updateFullscreen(!d.fullscreen)
            }
            1 -> { // TrackOptionsAdapter — reset of track type 1
                val adapter = target as TrackOptionsAdapter
        val controller = adapter.panel
        // Nothing happens unless a player is attached and reports support for command 29; the
        // player is cast to ServiceHolder for this check and to CameraSessionState below, so it
        // must implement both.
        if (controller.player != null &&
					(controller.player as ServiceHolder).supportsCommand(29)
				) {
					// Starting from the player's current preferences means only type 1 changes,
					// and overrides for every other track type are kept.
					val current = (controller.player as CameraSessionState).currentTrackPreferences() as TrackSelectionSettings
					val builder = TrackSelectionSettingsBuilder(current)
					// After these two calls, type 1 has no overrides and is not disabled.
					builder.clearOverridesOfType(1)
					builder.setTypeDisabled(1, false)
					val params = builder.build()
					(controller.player as CameraSessionState).applyTrackPreferences(params)
					// Before the popup closes, the settings row at index 1 gets the
					// camera_mode_video string as its subtext.
					val appContext = controller.settingsAdapter
					val mode = controller.getResources().getString(R.string.camera_mode_video)
					appContext.subtexts[1] = mode
					controller.settingsWindow.dismiss()
				}
            }
            2 -> { // SettingsItemHolder
                val adapter = target as SettingsItemHolder
        val controller = adapter.controlPanel
        // Row 0 opens the speed list and row 1 the track list, both in the same popup anchored to
        // the settings button; any other position only closes the popup.
        when (adapter.itemPosition()) {
					0 -> controller.showSettingsWindow(
						controller.speedAdapter,
						controller.settingsButton,
					)
					1 -> controller.showSettingsWindow(
						controller.trackAdapter,
						controller.settingsButton,
					)
					else -> controller.settingsWindow.dismiss()
				}
            }
            // Same guard as kind 1, but for type 3 it resets text language, role and flags instead
            // of re-enabling the type, and it leaves the row subtext unchanged.
            3 -> { // TrackOptionsAdapter — reset of track type 3
                val adapter = target as TrackOptionsAdapter
        val controller = adapter.panel
        if (controller.player != null &&
					(controller.player as ServiceHolder).supportsCommand(29)
				) {
					val current = (controller.player as CameraSessionState).currentTrackPreferences() as TrackSelectionSettings
					val builder = TrackSelectionSettingsBuilder(current)
					builder.clearOverridesOfType(3)
					builder.resetTextLanguage()
					builder.resetTextRole()
					builder.resetTextFlags()
					val params = builder.build()
					(controller.player as CameraSessionState).applyTrackPreferences(params)
					controller.settingsWindow.dismiss()
				}
            }
            4 -> { // ControlsLayoutManager
                val controller = target as ControlsLayoutManager
        // The hide timer restarts on every click routed here; views with ids other than these two
        // reset the timer but start no animation.
        controller.resetHideTimer()
        if (view.id == R.id.camera_switch_overlay) {
					controller.showOverflowAnimator.start()
				} else if (view.id == R.id.camera_switch_indicator) {
					controller.hideOverflowAnimator.start()
				}
            }
            5 -> { // HeaderButtonWrapper
                val wrapper = target as HeaderButtonWrapper
        // Any external listener runs first, before the wrapper's own press handling.
        wrapper.externalClickListener?.onClick(view)
        wrapper.pressHandler.handlePress()
            }
            6 -> { // HeaderButtonView
                HeaderButtonView.onButtonClick(target as HeaderButtonView)
            }
            7 -> { // SheetOverlayView
                SheetOverlayView.onOverlayClick(target as SheetOverlayView)
            }
            8 -> { // SheetScreen
                val dialog = target as SheetScreen
        // The sheet closes only when it is set to close on outside touch, and its fragment must be
        // a ResultBuilder or the cast throws.
        if (dialog.sheetClosesOnTouchOutside) {
					(dialog.fragment as ResultBuilder).closeSheet()
				}
            }
            9 -> { // ReactViewManager — a(ReactViewGroup, v)
                com.facebook.react.views.view.ReactViewManager.a(target as ReactViewGroup, view)
            }
            10 -> { // t_2
                val dialog = target as com.google.android.material.datepicker.t_2
        dialog.L0.isEnabled = dialog.l().a != null
        dialog.J0.toggle()
        // Only a y of 1 becomes 0, and any other value, such as 0 or 2, becomes 1.
        dialog.y = if (dialog.y == 1) 0 else 1
        dialog.r(dialog.J0)
        dialog.p()
            }
            11 -> { // h_2 — vendor consent switch
                val fragment = target as com.lansano.otpublishers.headless.UI.fragment.h_2
        // The consent is recorded under the general type with the switch's current checked state,
        // before the switch is restyled and the event is sent.
        fragment.i.updateVendorConsent("general", fragment.X, fragment.k_2.isChecked)
        // A checked switch is styled by l, while an unchecked one gets track and thumb tints from
        // the fragment's color strings when they are set, and from resource colors otherwise.
        if (fragment.k_2.isChecked) {
          fragment.l(fragment.k_2)
        } else {
          val toggle: SwitchCompat = fragment.k_2
          val trackDrawable: Drawable
          val trackColor: Int
          if (fragment.G0 != null) {
            trackDrawable = toggle.trackDrawable
            // Color.parseColor throws IllegalArgumentException on an unparsable string, so
            // non-null G0 and F0 must hold valid color strings.
            trackColor = Color.parseColor(fragment.G0)
          } else {
            trackDrawable = toggle.trackDrawable
            trackColor = fragment.h.getColor(2131099829)
          }
          trackDrawable.setTint(trackColor)
          val thumbColor = fragment.F0
          toggle.thumbDrawable.setTint(
            if (thumbColor != null) Color.parseColor(fragment.F0) else fragment.h.getColor(2131099730)
          )
        }
        val customId = fragment.j.optString("VendorCustomId")
        // The event's status mirrors the switch, 1 when checked and 0 otherwise, and
        // VendorCustomId reads as an empty string when absent, since optString returns that
        // default.
        val eventData = ConsentEventData(15, 1)
        eventData.customId = customId
        eventData.status = if (fragment.k_2.isChecked) 1 else 0
        eventData.consentType = "general"
        val listener = fragment.N0
        // Without a listener, the event is dropped and only an error is logged.
        if (listener != null) {
          listener.a(eventData)
        } else {
          OTLogger.c(
            "OneTrust",
            6,
            "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.",
          )
        }
            }
            12 -> { // t_2
                (target as com.lansano.otpublishers.headless.UI.fragment.t_2).dismiss()
            }
            13 -> { // u_2
                val dialog = target as com.lansano.otpublishers.headless.UI.fragment.u_2
        dialog.dismiss()
        // The dialog is dismissed first, then e(6) is called on k only when k is set.
        dialog.k?.e(6)
            }
            14 -> { // ClearTextHandler
                val c = target as ClearTextHandler
        // Without an edit text, the click does nothing; otherwise the text is emptied and the
        // clear icon refreshed.
        if (c.editText != null) {
          c.editText!!.text?.clear()
          c.refreshClearIcon()
        }
            }
            15 -> { // DropdownHandler
                (target as DropdownHandler).toggleDropdown()
            }
            16 -> { // PasswordToggleHandler
                val c = target as PasswordToggleHandler
        if (c.textField != null) {
          // The caret end is saved before the transformation method is swapped and restored
          // afterwards, but only when non-negative, since selectionEnd is -1 when there is no
          // selection.
          val selection = c.textField!!.selectionEnd
          // Masking is removed if the field is currently masked, and otherwise restored using the
          // shared PasswordTransformationMethod instance.
          if ((c.textField != null) &&
						(c.textField!!.transformationMethod is PasswordTransformationMethod)
					) {
						c.textField!!.transformationMethod = null
					} else {
						c.textField!!.transformationMethod =
							PasswordTransformationMethod.getInstance()
					}
          if (selection >= 0) {
            c.textField!!.setSelection(selection)
          }
          // The icon is refreshed after the swap so it reflects the new masking state.
          c.refreshToggleIcon()
        }
            }
            17 -> { // IntercomCarouselActivity
                // Forwards the activity and the clicked view to the activity's static handler.
                IntercomCarouselActivity.e(target as IntercomCarouselActivity, view)
            }
            else -> { // FormRadioButtonElement
                // Default branch for every kind not matched above.
                FormRadioButtonElement.a(target as FormRadioButtonElement, view)
            }
        }
    }
}
