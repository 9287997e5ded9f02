/*
 * Renders the sign-in screen and the settings sheet into one ComposeView under Robolectric and
 * checks which buttons are enabled, reading each button's line from the view's text dump. Each
 * screen gets its fields, mode and busy flag as MutableState objects made here, so a test can flip
 * one from outside and idle the main looper to see the new layout. The button() helper takes the
 * single dump line that ends in the quoted label, so every label it checks must appear exactly
 * once on screen at that moment.
 */
package app.account.ui

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import app.language.VpnViewModel
import layout.PaddingValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import runtime.ComposerUtils
import runtime.MutableState
import screens.SettingsSheet

/** The sign-in form and the settings sheet's password forms, as their composables lay them out. */
@RunWith(RobolectricTestRunner::class)
class FormsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance per test, so each test gets its own view model and its own
     * ComposeView.
     */
    private val vm = VpnViewModel(app)
    private val view = ComposeView(app)

    /** The line of the button (or other node) showing text: its kind and enabled flag. */
    private fun button(text: String) = view.dump().lines().map { it.trim() }.single { it.endsWith("] \"$text\"") }

    /**
     * Typed as Any so one helper can wrap strings, booleans and AuthMode values alike for the
     * screen's constructor.
     */
    private fun state(value: Any): MutableState<Any> = ComposerUtils.mutableStateOf(value)

    @Test
    fun signInNeedsEmailPasswordAndNoRunningRequest() {
        val busy = state(false)
        // Only the fifth state, busy, is kept, because it is the one the test flips later; the
        // others start empty or in LOGIN mode.
        val screen = AuthScreen(vm, state(""), state(AuthMode.LOGIN), state(""), busy, state(""))
        view.setContent { c, _ -> screen.invoke(PaddingValues(0f, 0f, 0f, 0f), c, 0) }
        // Both fields empty keeps Sign In disabled, and an email alone still does, so both fields
        // are required.
        assertEquals("Button[disabled] \"Sign In\"", button("Sign In"))
        view.type("Email", "a@b.co")
        assertEquals("Button[disabled] \"Sign In\"", button("Sign In"))
        view.type("Password", "secret1")
        assertEquals("Button[enabled] \"Sign In\"", button("Sign In"))
        // The flag is changed from outside composition, so the looper is idled before the dump is
        // read.
        busy.value = true
        shadowOf(Looper.getMainLooper()).idle()
        // While a request runs the button shows a spinner in place of its label.
        assertTrue(view.dump().contains("Button[disabled] \"\"\n    Progress"))
        busy.value = false
        // An email of spaces counts as empty, so the button is disabled again although the
        // password is still filled.
        view.type("Email", "   ")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Button[disabled] \"Sign In\"", button("Sign In"))
    }

    @Test
    fun modeLinksSwitchTheFormAndTheCodeRowAppearsOutsideLogin() {
        val screen = AuthScreen(vm, state(""), state(AuthMode.LOGIN), state(""), state(false), state(""))
        view.setContent { c, _ -> screen.invoke(PaddingValues(0f, 0f, 0f, 0f), c, 0) }
        // In LOGIN mode there is no code row at all.
        assertFalse(view.has("Get Code"))
        view.click("Sign Up")
        // Switching to sign-up keeps the submit button disabled while the fields are empty, and
        // Get Code stays disabled for an email with no @ and domain until a full address is typed.
        assertEquals("Button[disabled] \"Sign Up\"", button("Sign Up"))
        assertEquals("TextButton[disabled] \"Get Code\"", button("Get Code"))
        view.type("Email", "user")
        assertEquals("TextButton[disabled] \"Get Code\"", button("Get Code"))
        view.type("Email", "user@mail.example")
        assertEquals("TextButton[enabled] \"Get Code\"", button("Get Code"))
        assertTrue(view.has("Verification code") && view.has("Password"))
        view.click("Back to Sign In")
        assertFalse(view.has("Get Code"))
        // Reset mode shows the code row, a New password field and the link back to sign-in.
        view.click("Forgot Password")
        assertTrue(view.has("Get Code") && view.has("New password") && view.has("Back to Sign In"))
        assertEquals("Button[disabled] \"Reset Password\"", button("Reset Password"))
    }

    @Test
    fun settingsFormsEnableTheirButtonsByTheirRules() {
        // The sheet is shown on its own with the view model and a no-op callback, without the main
        // screen around it.
        view.setContent { c, _ -> SettingsSheet.show(vm, {}, c as runtime.Composer, 0); kotlin.Unit }
        view.click("Change Password")
        view.type("Current password", "old-pass")
        view.type("New password", "abcde")
        assertEquals("Button[disabled] \"Confirm\"", button("Confirm"))
        // Five characters keep Confirm disabled and six enable it, so the length limit lies
        // between the two; a blank current password disables it again.
        view.type("New password", "abcdef")
        assertEquals("Button[enabled] \"Confirm\"", button("Confirm"))
        view.type("Current password", " ")
        assertEquals("Button[disabled] \"Confirm\"", button("Confirm"))

        view.click("Cancel")
        view.click("Delete Account")
        assertTrue(view.has("Your email, password and all account data will be erased immediately. This can't be undone."))
        assertEquals("Button[disabled] \"Delete Permanently\"", button("Delete Permanently"))
        // Any non-empty password, even two letters, enables the delete button.
        view.type("Enter password to confirm", "pw")
        assertEquals("Button[enabled] \"Delete Permanently\"", button("Delete Permanently"))
        view.click("Cancel")
        assertFalse(view.has("Delete Permanently"))
        view.click("Delete Account")
        // Reopening after Cancel shows an empty field, so the typed password is cleared when the
        // dialog is cancelled.
        assertTrue(view.dump().contains("TextField \"Enter password to confirm\" = \"\""))
    }
}
