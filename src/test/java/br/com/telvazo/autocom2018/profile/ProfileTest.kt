/*
 * Tests the profile and change-password screens for an account created in setUp with a new email
 * and the password antiga1. openProfile starts home, clicks the toolbar profile item and builds
 * the ProfileActivity that click started. changePassword goes on from there to
 * ChangePasswordActivity. Results are checked against the server through
 * AccountRepository.getAbout and LoginRepository.signIn, and against the picture stored in
 * PreferencesHelper.
 */
package br.com.telvazo.autocom2018.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.EditText
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.TestSupport
import br.com.telvazo.autocom2018.data.local.PreferencesHelper
import br.com.telvazo.autocom2018.data.remote.models.SignUpRequest
import br.com.telvazo.autocom2018.data.repositories.AccountRepository
import br.com.telvazo.autocom2018.data.repositories.LoginRepository
import br.com.telvazo.autocom2018.ui.changepassword.ChangePasswordActivity
import br.com.telvazo.autocom2018.ui.home.HomeActivity
import br.com.telvazo.autocom2018.ui.profile.ProfileActivity
import br.com.telvazo.autocom2018.ui.widget.AppTextInputLayout
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import stubserver.StubServer

/** Profile and change password, from the home toolbar's profile icon, for a user made here. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private lateinit var email: String

    @Before
    fun setUp() {
        TestSupport.setUp()
        // nanoTime gives each test an unused address, so the sign-up does not clash with accounts
        // made by earlier tests.
        email = "dora${System.nanoTime()}@exemplo.com.br"
        // blockingGet waits for the sign-up, so the account exists before any screen opens.
        LoginRepository.signUp(SignUpRequest("Dora", email, "1195555", "Reis", "Compras", "Varejo", "antiga1"), null)
                .blockingGet()
    }

    private fun openProfile(): ProfileActivity {
        val home = TestSupport.start<HomeActivity>()
        shadowOf(home).clickMenuItem(R.id.item_user_profile)
        TestSupport.runPosted()
        // Fails if the toolbar click started nothing, which is what happens when nobody is signed
        // in.
        return Robolectric.buildActivity(ProfileActivity::class.java, TestSupport.nextStarted(home)).setup().get()
    }

    private fun ProfileActivity.field(id: Int) = findViewById<AppTextInputLayout>(id)

    @Test
    fun fieldsLoadAndSaveSendsThemAndCloses() {
        val profile = openProfile()
        // The fields are filled from the account made in setUp.
        assertEquals("Dora", profile.field(R.id.profileNameEt).text)
        assertEquals("Varejo", profile.field(R.id.profileSegmentEt).text)
        // Save is enabled once the fields are loaded.
        assertTrue(profile.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_save).isEnabled)

        profile.field(R.id.profileJobEt).setText("Gerente")
        shadowOf(profile).clickMenuItem(R.id.action_save)

        // The server now holds the changed job.
        assertEquals("Gerente", AccountRepository.getAbout().blockingGet().job)
        assertEquals(profile.getString(R.string.profile_password_changed), ShadowToast.getTextOfLatestToast())
        // The screen closes after saving.
        assertTrue(profile.isFinishing)
    }

    @Test
    fun emptiedFieldBlocksSave() {
        val profile = openProfile()
        val before = StubServer.CALLS.size
        // One emptied required field blocks the save: the incomplete toast shows, no call reaches
        // the server and the screen stays open.
        profile.field(R.id.profileCompanyEt).setText("")
        shadowOf(profile).clickMenuItem(R.id.action_save)

        assertEquals(profile.getString(R.string.register_incomplete), ShadowToast.getTextOfLatestToast())
        assertEquals(before, StubServer.CALLS.size)
        assertFalse(profile.isFinishing)
    }

    @Test
    fun newPhotoIsUploadedAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val profile = openProfile()
        // Tapping the photo opens a chooser. With CAMERA granted, option 0 starts the camera for a
        // result.
        profile.findViewById<View>(R.id.profileIv).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val camera = shadowOf(profile).nextStartedActivityForResult.intent
        val photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // An 8×8 bitmap comes back in the data extra.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data", photo))

        val picture = PreferencesHelper.getInstance().getPicture()
        // Save was never pressed, yet the stored .jpg path already matches the server's picture,
        // so the upload happens as soon as the photo is received.
        assertTrue(picture.endsWith(".jpg") && picture == AccountRepository.getAbout().blockingGet().picture)
    }

    private fun changePassword(old: String, new: String): ChangePasswordActivity {
        val profile = openProfile()
        profile.findViewById<View>(R.id.profileChangePasswordBtn).performClick()
        // runPosted lets the start queued by the button happen before nextStarted is read.
        TestSupport.runPosted()
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java, TestSupport.nextStarted(profile)).setup().get()
        screen.findViewById<EditText>(R.id.changePasswordOld).setText(old)
        screen.findViewById<EditText>(R.id.changePasswordNew).setText(new)
        // The change-password screen sends through action_register.
        shadowOf(screen).clickMenuItem(R.id.action_register)
        return screen
    }

    @Test
    fun changedPasswordSignsInAndOldOneDoesNot() {
        val screen = changePassword("antiga1", "nova123")

        // Success shows its toast and closes the screen.
        assertEquals(screen.getString(R.string.change_password_success_msg), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
        // map and onErrorReturn turn the sign-in into a string: empty on success, the error
        // message on failure. The old password must now be refused with the server's message.
        assertEquals("Senha incorreta.", LoginRepository.signIn(email, "antiga1").map { "" }.onErrorReturn { it.message }.blockingGet())
        // The new password is used to sign in.
        TestSupport.signIn(email, "nova123")
    }

    @Test
    fun wrongCurrentPasswordShowsServerMessage() {
        val screen = changePassword("errada", "nova123")

        // A wrong current password shows the server's message, and the screen stays open.
        assertEquals("Senha atual incorreta.", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }
}
