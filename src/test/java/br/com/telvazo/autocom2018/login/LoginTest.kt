/*
 * Tests the account flows reached from home's drawer footer: login through LoginDialog, register
 * and forgot password opened from that dialog, logout through a confirmation, and sending the push
 * token. Stub server calls are counted from the size of StubServer.CALLS taken before each action,
 * so calls filters only what came after. The helpers chain together: openLoginDialog starts home
 * and clicks the footer, login and fromDialog act on that dialog, and reopened builds the
 * HomeActivity a flow restarts so its footer can be read again. Preferences are read back through
 * PreferencesHelper to check what each flow stored or cleared.
 */
package br.com.telvazo.autocom2018.login

import android.Manifest
import android.app.Activity
import android.content.*
import android.graphics.Bitmap
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.*
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.TestSupport
import br.com.telvazo.autocom2018.data.local.PreferencesHelper
import br.com.telvazo.autocom2018.data.local.datasources.EansLocalDataSource
import br.com.telvazo.autocom2018.data.remote.datasources.FirebaseDataSource
import br.com.telvazo.autocom2018.ui.forgotpassword.ForgotPasswordActivity
import br.com.telvazo.autocom2018.ui.home.HomeActivity
import br.com.telvazo.autocom2018.ui.home.drawer.DrawerItems
import br.com.telvazo.autocom2018.ui.login.LoginDialog
import br.com.telvazo.autocom2018.ui.register.RegisterActivity
import br.com.telvazo.autocom2018.ui.widget.AppTextInputLayout
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import stubserver.StubServer

/** Login, register, forgot password, logout, push token: from home's drawer footer. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * A getter, so every use asks PreferencesHelper.getInstance again instead of holding one
     * instance captured when the test object was built.
     */
    private val prefs get() = PreferencesHelper.getInstance()

    @Before
    fun setUp() = TestSupport.setUp()

    /** Runs what the main looper holds, incl. the 1 ms delayed slide-transition starts. */
    private fun calls(before: Int, path: String) = StubServer.CALLS.drop(before).filter { it.contains(path) }

    private fun footer(home: HomeActivity): View {
        // The footer is the drawer adapter's last item. getView with no view to reuse builds it
        // anew each time.
        val drawer = home.findViewById<ListView>(R.id.drawerLv)
        return drawer.adapter.getView(drawer.adapter.count - 1, null, drawer)
    }

    /** The home that [home] started, and its drawer footer text. */
    private fun reopened(home: HomeActivity): Pair<HomeActivity, String> {
        // Builds and sets up the HomeActivity that home started, so its footer shows the state
        // after login or logout.
        val next = Robolectric.buildActivity(HomeActivity::class.java, TestSupport.nextStarted(home)).setup().get()
        return next to (footer(next) as TextView).text.toString()
    }

    private fun openLoginDialog(): Pair<HomeActivity, LoginDialog> {
        val home = TestSupport.start<HomeActivity>()
        footer(home).performClick()
        // A logged-out footer click must open LoginDialog, and the cast fails otherwise.
        return home to ShadowDialog.getLatestDialog() as LoginDialog
    }

    private fun login(email: String, password: String): Pair<HomeActivity, LoginDialog> {
        val (home, dialog) = openLoginDialog()
        dialog.findViewById<AppTextInputLayout>(R.id.loginEmailEt).setText(email)
        dialog.findViewById<AppTextInputLayout>(R.id.loginPasswordEt).setText(password)
        dialog.findViewById<View>(R.id.loginBtn).performClick()
        // runPosted lets the sign-in result, and any screen start queued by the click, happen
        // before the caller checks.
        TestSupport.runPosted()
        return home to dialog
    }

    /** The screen the login dialog's button [id] opens. */
    private inline fun <reified T : Activity> fromDialog(id: Int): T {
        // The reified type lets one helper build whichever screen the clicked dialog button
        // starts.
        val (home, dialog) = openLoginDialog()
        dialog.findViewById<View>(id).performClick()
        TestSupport.runPosted()
        return Robolectric.buildActivity(T::class.java, TestSupport.nextStarted(home)).setup().get()
    }

    @Test
    fun exhibitorLogsInSendsTokenAndHomeReopensLoggedIn() {
        // Only calls made after this count are checked.
        val before = StubServer.CALLS.size
        // A picture is stored first so the test can see login overwrite it.
        prefs.putPicture("velha.png")
        val (home, dialog) = login(TestSupport.EXHIBITOR, TestSupport.PASSWORD)

        assertFalse(dialog.isShowing)
        assertEquals("u2", prefs.getUserId())
        // The earlier picture is replaced by this account's empty one.
        assertEquals("", prefs.getPicture())
        // The exhibitor can scan and received a session cookie.
        assertTrue(prefs.getCanScan() && prefs.getSessionCookie().startsWith("session="))
        // Exactly one token call follows login, carrying the current Firebase token and the device
        // name robolectric.
        val token = calls(before, "/account/registerToken").single()
        assertTrue(token.contains(FirebaseInstanceId.getInstance().token!!) && token.contains("\"device\":\"robolectric\""))

        val (next, footer) = reopened(home)
        assertEquals(next.getString(R.string.drawer_footer_logout), footer)
        val drawer = next.findViewById<ListView>(R.id.drawerLv)
        // The reopened drawer lists SCANNER, matching getCanScan.
        assertTrue((0 until drawer.adapter.count).any { drawer.adapter.getItem(it) == DrawerItems.SCANNER })
    }

    @Test
    fun emptyPasswordDoesNotReachServer() {
        val before = StubServer.CALLS.size
        // An empty password keeps the dialog open, and no sign-in call is made.
        assertTrue(login(TestSupport.VISITOR, "").second.isShowing)
        assertTrue(calls(before, "/login/signin").isEmpty())
    }

    @Test
    fun failedSignInShowsServerMessageOrGenericTextWithoutOne() {
        val (home, dialog) = login(TestSupport.VISITOR, "errada")
        // The server's message is shown as is. The dialog stays, nobody is stored and no screen
        // starts.
        assertEquals("Senha incorreta.", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertFalse(prefs.isLogged())
        assertNull(TestSupport.nextStarted(home))

        // Empty mode makes the retry fail with no message, so the generic placeholder_error_label
        // appears.
        StubServer.setEmpty(true)
        dialog.findViewById<View>(R.id.loginBtn).performClick()
        TestSupport.runPosted()
        assertEquals(home.getString(R.string.placeholder_error_label), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
    }

    @Test
    fun noStoredUserSendsNoToken() {
        val before = StubServer.CALLS.size
        // Without a signed-in user, registerUser makes no call at all.
        FirebaseDataSource.registerUser()
        assertEquals(before, StubServer.CALLS.size)
    }

    private fun logout(button: Int): HomeActivity {
        // Signs in as the exhibitor and saves one EAN, so the test can see whether logout clears
        // it.
        TestSupport.signIn(TestSupport.EXHIBITOR)
        val home = TestSupport.start<HomeActivity>()
        EansLocalDataSource.saveEan("789000000001")
        // The signed-in footer opens a confirmation, and button picks confirm or cancel.
        footer(home).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        TestSupport.runPosted()
        return home
    }

    @Test
    fun confirmedLogoutClearsUserAndEansAndReopensHome() {
        val home = logout(DialogInterface.BUTTON_POSITIVE)
        assertFalse(prefs.isLogged())
        assertEquals("", prefs.getUserId())
        // A confirmed logout clears the user id and every saved EAN, and home reopens with the
        // login footer.
        assertTrue(EansLocalDataSource.getAllEans().isEmpty())
        val (next, footer) = reopened(home)
        assertEquals(next.getString(R.string.drawer_footer_login), footer)
    }

    @Test
    fun cancelledLogoutKeepsUserAndEans() {
        val home = logout(DialogInterface.BUTTON_NEGATIVE)
        // Cancel keeps the session and the one EAN, and home is not restarted.
        assertTrue(prefs.isLogged())
        assertEquals(1, EansLocalDataSource.getAllEans().size)
        assertNull(TestSupport.nextStarted(home))
    }

    private fun RegisterActivity.send(email: String, confirmation: String = "segredo1", phone: String = "1190000") {
        // Fills all eight register fields with valid text. Confirmation and phone can be
        // overridden to break one rule at a time.
        listOf(R.id.registerNameEt to "Carla", R.id.registerEmailEt to email, R.id.registerPhoneEt to phone,
                R.id.registerCompanyEt to "Dias", R.id.registerJobEt to "Dona", R.id.registerSegmentEt to "Oficina",
                R.id.registerPasswordEt to "segredo1", R.id.registerConfirmPasswordEt to confirmation)
                .forEach { (id, text) -> findViewById<AppTextInputLayout>(id).setText(text) }
        // The send action is the action_register menu item.
        shadowOf(this).clickMenuItem(R.id.action_register)
    }

    /**
     * nanoTime makes each address new, so repeated registrations on the shared stub server do not
     * clash.
     */
    private fun newEmail() = "carla${System.nanoTime()}@exemplo.com.br"

    @Test
    fun registerCreatesAccountSendsTokenAndOpensHome() {
        val register = fromDialog<RegisterActivity>(R.id.loginRegisterBtn)
        // Counted after the register screen opened, so only the calls made by sending are checked.
        val before = StubServer.CALLS.size
        register.send(newEmail())

        assertTrue(prefs.isLogged())
        assertTrue(calls(before, "/account/registerToken").single().contains(FirebaseInstanceId.getInstance().token!!))
        // After registering, the register screen starts home.
        assertEquals(HomeActivity::class.java.name, shadowOf(register).nextStartedActivity.component!!.className)
    }

    @Test
    fun registerWithCameraPhoto() {
        // With CAMERA granted, the first option of the photo dialog starts the camera for a result
        // instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val register = fromDialog<RegisterActivity>(R.id.loginRegisterBtn)
        register.findViewById<View>(R.id.profileAddPhotoBtn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val camera = shadowOf(register).nextStartedActivityForResult.intent
        val photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // Feeds back an 8×8 bitmap in the data extra, the way a camera thumbnail result arrives.
        shadowOf(register).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data", photo))
        register.send(newEmail())

        // After registration, the photo is stored as a .jpg path.
        assertTrue(prefs.isLogged() && prefs.getPicture().endsWith(".jpg"))
    }

    @Test
    fun registerChecksPasswordsThenFieldsBeforeSending() {
        val register = fromDialog<RegisterActivity>(R.id.loginRegisterBtn)
        val before = StubServer.CALLS.size
        register.send(newEmail(), confirmation = "outra")
        // Mismatched passwords put an error on the confirm field.
        assertEquals(register.getString(R.string.register_password_dont_match),
                register.findViewById<AppTextInputLayout>(R.id.registerConfirmPasswordEt).error)

        // Reset so the toast read next comes from the second send.
        ShadowToast.reset()
        register.send(newEmail(), phone = "")
        // With matching passwords but an empty phone, the incomplete-form toast appears. Neither
        // send reached the server.
        assertEquals(register.getString(R.string.register_incomplete), ShadowToast.getTextOfLatestToast())
        assertEquals(before, StubServer.CALLS.size)
    }

    private fun forgot(email: String): ForgotPasswordActivity {
        val screen = fromDialog<ForgotPasswordActivity>(R.id.loginForgotPassBtn)
        screen.findViewById<EditText>(R.id.forgotPassEmail).setText(email)
        // The forgot-password screen also sends through action_register.
        shadowOf(screen).clickMenuItem(R.id.action_register)
        return screen
    }

    @Test
    fun forgotPasswordSendsEmailAndClosesWithToast() {
        val before = StubServer.CALLS.size
        val screen = forgot(TestSupport.VISITOR)

        // Exactly one forgot-password call is made for the visitor's email.
        assertEquals(1, calls(before, "/login/forgotPass {email=${TestSupport.VISITOR}}").size)
        assertTrue(screen.isFinishing)
        assertEquals(screen.getString(R.string.forgot_password_sent), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun forgotPasswordWithUnknownEmailShowsServerMessage() {
        val screen = forgot("ninguem@exemplo.com.br")
        // An unknown address shows the server's message, and the screen stays open.
        assertEquals("E-mail não cadastrado.", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }
}
