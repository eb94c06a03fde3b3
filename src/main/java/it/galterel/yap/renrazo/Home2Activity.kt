/*
 * Shows the home screen as a swipeable ViewPager whose pages are two-column tile grids. The tiles
 * are built from parallel arrays of titles, icons, target activities and badge counts, and each
 * click is routed by tile position to a screen or dialog. User data arrives through
 * AnagraficaTask, which calls back onAnagraficaResult. That callback either forces the privacy
 * screen or feeds updateBadges, which recomputes booking and notification counts and rebuilds the
 * tiles of every page. onResume applies the network theme, refreshes badges, registers a local
 * broadcast receiver (removed again in onPause) and consumes any stored QR PIN, while onCreate
 * checks connectivity once and then either shows a blocking dialog or schedules a daily
 * NotificationWorker.
 */
package it.galterel.yap.renrazo

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.google.android.material.tabs.TabLayout

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.Item

import lib.core.common.support.util.PrefsUtils

import app.renrazo.ui.AppUtils
import app.renrazo.ui.ArchiveAction
import app.renrazo.ui.CloseActivityListener
import app.renrazo.ui.HamburgerMenuActivity
import app.task.AnagraficaTask
import app.ui.items.TileItem
import app.theme.getAzureThemeColor
import app.theme.getCurrentTheme
import app.theme.saveTheme

import io.swagger.client.model.AnagraficaAppUtenteApiModel
import io.swagger.client.model.VeicoloForExport

import it.galterel.yap.renrazo.`object`.ObjectResult
import it.galterel.yap.renrazo.workmanager.NotificationWorker

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Acts as the AnagraficaTask callback and keeps the section adapters of pagerAdapter in step with
 * the badge arrays; pendingAction carries which vehicle screen to open across the round trip
 * through vehicle selection.
 */
class Home2Activity : HamburgerMenuActivity(), AnagraficaTask.AnagraficaCallback {
    companion object {
        /**
         * Exposed to Java callers as a plain static field through JvmField; holds the fully
         * qualified class name of the activity.
         */
        @JvmField
        val TAG: String = Home2Activity::class.java.name
        /**
         * Fully qualified class name of the nested pager adapter, also exposed as a static field.
         */
        @JvmField
        val ADAPTER_TAG: String = HomePagerAdapter::class.java.name
    }

    /**
     * Created in onCreate; updateBadges reads its sections, so it must exist before any user data
     * is applied.
     */
    private lateinit var pagerAdapter: HomePagerAdapter
    private lateinit var homePager: ViewPager
    /**
     * Built in onCreate but registered only in onResume and unregistered in onPause, so it listens
     * only while the activity is resumed.
     */
    private var notificationReceiver: BroadcastReceiver? = null

    /**
     * Index of the selected pager page, kept by the page-change listener; onResume reloads user
     * data only when it is 0.
     */
    private var currentPage = 0
    /**
     * Set by the SOS and archive tiles before vehicle selection opens, and read in
     * onActivityResult to choose the screen for the returned vehicle; it is not reset afterwards.
     */
    private var pendingAction = ArchiveAction.NONE

    /**
     * Working totals that each updateBadges call rebuilds from zero.
     */
    private var revisionCount = 0
    private var workshopCount = 0
    private var tyreCount = 0
    private var totalBookings = 0
    private var badgeCount = 0

    // Main tiles list (Section 1)
    private val tileTitles = intArrayOf(
            R.string.tile_appointment,
            R.string.tile_sos,
            R.string.tile_deadlines,
            R.string.tile_archive,
            R.string.tile_notifications,
            R.string.tile_coupon)
    /**
     * Parallel to tileTitles and tileActivities: one index describes one tile, and onMainTileClick
     * relies on index 0 being appointments, 1 SOS, 3 archive and 5 coupons.
     */
    private val tileIcons = intArrayOf(
            R.drawable.ic_tile_appointment_light,
            R.drawable.ic_tile_sos_new_light,
            R.drawable.ic_tile_deadlines_light,
            R.drawable.ic_tile_archive_light,
            R.drawable.ic_tile_notifications_light,
            R.drawable.ic_tile_wallet_light)
    /**
     * Looked up by tile position modulo its size of six, so a position of 7 maps to index 1.
     */
    private val tileActivities = arrayOf(MeccanicoActivity::class.java, AssistanceActivity::class.java, DeadlinesActivity::class.java,
            ArchivioActivity::class.java, Notification2Activity::class.java, CouponActivity::class.java)
    /**
     * Mutable: updateBadges overwrites two slots, and buildSections copies each slot into its
     * tile.
     */
    private val tileBadges = intArrayOf(0, 0, 0, 0, 0, 0) // Position 0 for bookings, 4 for notifications

    // Settings list (Section 2)
    private val settingsTitles = intArrayOf(
            R.string.tile_user_profile,
            R.string.tile_change_password,
            R.string.tile_vehicles,
            R.string.tile_services,
            R.string.tile_privacy,
            R.string.tile_faq)
    /**
     * Parallel to settingsTitles and settingsActivities; index 2 is the vehicles tile, whose label
     * triggers the editable flag in onSettingsTileClick.
     */
    private val settingsIcons = intArrayOf(
            R.drawable.ic_tile_user_profile,
            R.drawable.ic_tile_change_password,
            R.drawable.ic_tile_vehicles,
            R.drawable.ic_tile_services,
            R.drawable.ic_tile_privacy,
            R.drawable.ic_tile_faq)
    /**
     * Looked up by position modulo six in onSettingsTileClick.
     */
    private val settingsActivities = arrayOf(UtenteActivity::class.java, ChangePassActivity::class.java, GestioneVeicoliActivity::class.java,
            GestioneServiziActivity::class.java, SettingsActivity::class.java, FaqActivity::class.java)
    /**
     * Only read in this class, so settings tiles always get a badge of zero.
     */
    private val settingsBadges = intArrayOf(0, 0, 0, 0, 0, 0)

    // info list (Section 3)
    private val infoTitles = intArrayOf(
            R.string.tile_faq,
            R.string.tile_user_manual,
            R.string.tile_improve_app_and_drive,
            R.string.tile_introduce_yap,
            R.string.tile_version)
    /**
     * Parallel to infoTitles and infoActivities; position 1 is intercepted for the manual download
     * dialog, so its FaqActivity entry is not opened from that tile.
     */
    private val infoIcons = intArrayOf(
            R.drawable.ic_tile_faq,
            R.drawable.ic_tile_user_manual,
            R.drawable.ic_tile_improve_app_and_drive,
            R.drawable.ic_tile_introduce_yap,
            R.drawable.ic_tile_version)
    private val infoActivities = arrayOf(FaqActivity::class.java, FaqActivity::class.java, MiglioraAppActivity::class.java, PresentaYapActivity::class.java, VersionActivity::class.java)
    private val infoBadges = intArrayOf(0, 0, 0, 0, 0, 0)

    /**
     * Method references wrapped as Groupie listeners at construction; HomePagerAdapter attaches
     * them to its section adapters by page index.
     */
    private val mainTileClickListener = OnItemClickListener(this::onMainTileClick)
    private val infoTileClickListener = OnItemClickListener(this::onInfoTileClick)
    private val settingsTileClickListener = OnItemClickListener(this::onSettingsTileClick)

    /**
     * A non-null result with a payload is taken as the user record. Otherwise the error goes to
     * handleErrorResponse with the result's own message and code, or, when the result itself is
     * null, with the no-connection text and code -1.
     */
    override fun onAnagraficaResult(result: ObjectResult<*>?) {
        if (result != null && result.getObject() != null) {
            val user = result.getObject() as AnagraficaAppUtenteApiModel
            user?.let { u ->
                // Check for changes on privacy consensus
                if (!u.confermePrivacy) {
                    // An unconfirmed privacy consent skips the badge update: the dialog action
                    // opens PrivacyActivity flagged as coming from home, and badges stay as they
                    // were until a later result has consent confirmed.
                    AppUtils.showCancelableMessageDialog(getString(R.string.privacy_changed_warning_title),
                            getString(R.string.privacy_changed_warning_message), this@Home2Activity,
                            { ->
                                val intent = Intent(this@Home2Activity, PrivacyActivity::class.java)
                                intent.putExtra(getString(R.string.bundle_extra_from_home), true)
                                startActivity(intent)
                            }, false)
                } else {
                    // Update badges
                    updateBadges(user)
                }
            }
        } else {
            result?.let { res ->
                handleErrorResponse(null, res.getMessage(), res.getErrorcode())
            } ?: handleErrorResponse(null, getString(R.string.asynctask_noconnection), -1)
        }
    }

    /**
     * Passes the web link and file name of the manual, both from string resources, to the
     * inherited startDownload; in this class it is reached from the confirm button of
     * showManualDownloadDialog.
     */
    fun openManualPdf() {
        // Manual
        this.startDownload(this.getString(R.string.pdf_manual_web_link),
                this.getString(R.string.pdf_manual_filename), false)
    }

    /**
     * Starts AnagraficaTask with the stored FCM token and a progress message, with this activity
     * as callback so the answer lands in onAnagraficaResult; the flag is passed through unchanged.
     * Any exception thrown by execute is swallowed, which leaves the current badges in place.
     */
    private fun loadUserData(callbackOnSuccess: Boolean) {
        val token = AppUtils.getFcmToken(this)
        val message = resources.getString(R.string.common_validation_verify)
        val task = AnagraficaTask(this, message, token, this, callbackOnSuccess)
        try {
            task.execute()
        } catch (ie: Exception) {
            ie.message
        }
    }

    /**
     * Request code 1001 returns a selected vehicle extra. On OK that vehicle opens in
     * ArchivioActivity or InfodriveDataActivity according to pendingAction; a missing vehicle or a
     * NONE action does nothing, and other request codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                val vehicle = data!!.getSerializableExtra(getString(R.string.bundle_extra_selected_vechicle)) as VeicoloForExport?
                vehicle?.let { veh ->
                    when (pendingAction) {
                        ArchiveAction.ARCHIVE -> openVehicle(veh, ArchivioActivity::class.java)
                        ArchiveAction.SOS -> openVehicle(veh, InfodriveDataActivity::class.java)
                        else -> {
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * An open navigation drawer consumes the first back press; back reaches the dispatcher only
     * when the drawer is closed.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The screen layout is inflated into the inherited bodyLayout with weight 1, so it fills
        // the remaining space of that LinearLayout.
        findViewById<LinearLayout>(R.id.bodyLayout).addView(
                layoutInflater.inflate(R.layout.activity_home2, null),
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f))

        // Set page title
        val title = resources.getString(R.string.home_toolbar_title)
        toolbar.title = title

        // Reloads user data whenever a local broadcast reports a raised notification counter; the
        // action string must match the one in the filter built in onResume.
        notificationReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && intent.action != null && intent.action ==
                        "it.galterel.yap.appedrivenotification_counter_increased") {
                    loadUserData(true)
                }
            }
        }

        // ViewPager
        homePager = findViewById(R.id.homePager)
        // Constructing the adapter already builds the tiles from the current badge arrays, before
        // any user data arrives.
        pagerAdapter = HomePagerAdapter()
        homePager.adapter = pagerAdapter

        // Tab layout
        findViewById<TabLayout>(R.id.tabDots).setupWithViewPager(homePager, true)

        // Only onPageSelected does anything here: it records the page so that onResume can skip
        // the reload when another page is shown.
        homePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
            override fun onPageSelected(position: Int) {
                currentPage = position
            }
            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Connectivity check
        val connected: Boolean
        // Counts as online when the active network uses Wi-Fi, cellular or Ethernet. API 23 and
        // later check the network's capabilities, and older releases check the NetworkInfo type;
        // having a transport does not prove the network reaches the internet.
        val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connMgr.activeNetwork
            val networkCapabilities = network?.let { connMgr.getNetworkCapabilities(it) }
            connected = networkCapabilities != null &&
                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        } else {
            val networkInfo = connMgr.activeNetworkInfo
            connected = networkInfo != null &&
                    (networkInfo.type == ConnectivityManager.TYPE_MOBILE ||
                            networkInfo.type == ConnectivityManager.TYPE_WIFI ||
                            networkInfo.type == ConnectivityManager.TYPE_ETHERNET)
        }

        // When offline, the dialog cannot be dismissed with back or an outside tap, its only
        // button uses CloseActivityListener, and no work is scheduled.
        if(!connected) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(resources.getString(R.string.noconnection_title))
            builder.setMessage(resources.getString(R.string.noconnection_text))
            builder.setCancelable(false)
            builder.setPositiveButton(resources.getString(R.string.ok), CloseActivityListener(this))
            val dialog = builder.create()
            dialog.show()
        } else {
            // Schedules the daily notification check
            val notificationWorkRequest: PeriodicWorkRequest = PeriodicWorkRequest.Builder(NotificationWorker::class.java,
                    1,
                    TimeUnit.DAYS)
                    .build()
            // Unique work named after the worker class with the KEEP policy: if a schedule already
            // exists, it keeps running and this request is dropped, so recreating the activity
            // does not restart the daily period.
            WorkManager.getInstance().enqueueUniquePeriodicWork(NotificationWorker::class.java.name, ExistingPeriodicWorkPolicy.KEEP,
                    notificationWorkRequest)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume.
        notificationReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
    }

    override fun onResume() {
        super.onResume()

        // Check for QR PIN already decoded...
        val qrPin = PrefsUtils.getSharedPreference(this, getString(R.string.shared_preferences_qr_pin_from_dynlinks))

        // Check for theme evidences...
        if (TextUtils.isEmpty(qrPin)) {
            // Theme syncing runs only when no QR PIN is waiting. When the network's theme differs
            // from the saved one, the new theme is saved and the activity recreated; recreate does
            // not return early, so the rest of this method still runs on the current instance.
            AppUtils.getUserInfo(this).network?.let { network ->
                val nwTheme = PrefsUtils.getThemeForNetwork(network)
                val currTheme = getCurrentTheme(baseContext)
                if (currTheme != nwTheme) {
                    saveTheme(nwTheme, baseContext)

                    // Restart current activity to apply theme
                    recreate()
                }
            }
        }

        // Badges are first refreshed from the locally cached user info and may change again when
        // the AnagraficaTask result arrives.
        val user = AppUtils.getUserInfo(this)
        updateBadges(user)

        notificationReceiver?.let {
            val filter = IntentFilter()
            filter.addAction("it.galterel.yap.appedrivenotification_counter_increased")
            LocalBroadcastManager.getInstance(this).registerReceiver(it,
                    filter)
        }

        // The network reload happens only while the first page, which holds the badged tiles, is
        // selected.
        if (currentPage == 0) {
            loadUserData(false)
        }

        // Process a pending QR PIN
        user?.let {
            // The PIN is read again and cleared before processing, so the same stored value is not
            // processed on the next resume; without a user, the PIN stays stored for a later
            // resume.
            val qrRawcode = PrefsUtils.getSharedPreference(this, getString(R.string.shared_preferences_qr_pin_from_dynlinks))

            // Reset value
            PrefsUtils.setSharedPreference(this, getString(R.string.shared_preferences_qr_pin_from_dynlinks), "")
            if (!TextUtils.isEmpty(qrRawcode)) {
                // Execute in the context of this activity...
                PrefsUtils.processQrPin(this, qrRawcode, true)
            }
        }
    }

    /**
     * Dispatches by position modulo six: 0 opens appointments once checkVehicles passes, 1 opens
     * SOS if the feature is enabled, 3 opens the archive after the vehicle check, 5 always shows
     * the coming-soon dialog, and 2 and 4 open their activity directly. Tiles with an empty label
     * are ignored.
     */
    fun onMainTileClick(item: Item<*>, v: View?) {
        if (item is TileItem) {
            val user = AppUtils.getUserInfo(this)
            val tile = item
            val title = tile.label
            if (!TextUtils.isEmpty(title)) {
                val position = tile.position
                val pos = position % tileActivities.size

                // Context-aware...
                when (pos) {
                    1 -> {
                        // SOS feature available
                        if(PrefsUtils.isFeatureEnabled(user)) {
                            // When getSingleVehicle returns a vehicle, it opens at once; when it
                            // returns null, pendingAction is set, vehicle management opens, and
                            // onActivityResult finishes the job.
                            val vehicle = AppUtils.getSingleVehicle(this)
                            vehicle?.let {
                                openVehicle(it, InfodriveDataActivity::class.java)
                            } ?: run {
                                // Initial vehicle selection popup (if multiple vehicles available)
                                pendingAction = ArchiveAction.SOS
                                openVehicleManagement(0, false, true)
                            }
                        } else {
                            AppUtils.showMessageDialog(getString(R.string.info), getString(R.string.feature_available_soon_info_text),
                                    this@Home2Activity, null)
                        }
                    }
                    3 -> {
                        // NO Veicoli
                        if (checkVehicles(user.veicoli)) {
                            return
                        }

                        // Archive
                        val vehicle = AppUtils.getSingleVehicle(this)
                        vehicle?.let {
                            openVehicle(it, ArchivioActivity::class.java)
                        } ?: run {
                            // If more vehicles are availabe, call initial vehicle selection popup
                            pendingAction = ArchiveAction.ARCHIVE
                            // Unlike the SOS branch, this passes the tile position on instead of
                            // 0.
                            openVehicleManagement(position, false, true)
                        }
                    }
                    0 -> {
                        // Check for vehicles
                        if (user != null) {
                            // Check for vehicles...
                            if (checkVehicles(user.veicoli)) {
                                return
                            }
                        }
                        // Also reached when user is null, in which case the vehicle check is
                        // skipped.
                        val target = tileActivities[pos]
                        startActivity(Intent(this, target))
                    }
                    5 -> {
                        // Launch the available soon dialog...
                        AppUtils.showMessageDialog(getString(R.string.info), getString(R.string.feature_available_soon_info_text),
                                this@Home2Activity, null)
                    }
                    else -> {
                        val target = tileActivities[pos]
                        startActivity(Intent(this, target))
                    }
                }
            }
        }
    }

    /**
     * Position 1 asks for confirmation before downloading the manual; every other position opens
     * infoActivities at position modulo five.
     */
    fun onInfoTileClick(item: Item<*>, v: View?) {
        if (item is TileItem) {
            val tile = item
            val title = tile.label
            if (!TextUtils.isEmpty(title)) {
                val position = tile.position

                // Context-aware...
                if(1 == position) {
                    // App manual pdf
                    showManualDownloadDialog()
                } else {
                    val pos = position % infoActivities.size
                    val target = infoActivities[pos]
                    startActivity(Intent(this, target))
                }
            }
        }
    }

    /**
     * The target is settingsActivities at position modulo six. The vehicles tile, found by
     * comparing its label with the vehicles title string, also gets the editable extra set to
     * true.
     */
    fun onSettingsTileClick(item: Item<*>, v: View) {
        if (item is TileItem) {
            val tile = item
            val title = tile.label
            if (!TextUtils.isEmpty(title)) {
                val position = tile.position
                val pos = position % settingsActivities.size
                val target = settingsActivities[pos]
                val intent = Intent(this, target)

                // Check for vehicle management intent flag
                val tileTitle = tile.label
                when (tileTitle) {
                    getString(R.string.tile_vehicles) -> {
                        intent.putExtra(getString(R.string.bundle_extra_vechicle_management_editable), true)
                    }
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Rebuilds each page adapter in place by clearing it and adding one fresh Section of tiles.
     * The list index picks the content (0 main, 1 settings, 2 info), and any further index is left
     * untouched.
     */
    private fun buildSections(sections: ArrayList<GroupAdapter<GroupieViewHolder>>?) {
        for (i in 0..sections!!.size - 1) {
            if (i == 0) {
                sections[i]?.let { s ->
                    // Clear the section
                    s.clear()

                    // Add section tiles
                    val main_section = Section()
                    for (idx in 0..tileTitles.size - 1) {
                        // SOS tile: the third argument is 0 when the feature is enabled and
                        // otherwise the coming-soon string resource, matching the dialog that
                        // onMainTileClick shows.
                        val tile: TileItem = if (1 == idx) {
                            TileItem(tileIcons[idx],
                                    tileTitles[idx], if (PrefsUtils.isFeatureEnabled(AppUtils.getUserInfo(this))) 0 else R.string.feature_available_soon, getAzureThemeColor(this))
                        } else {
                            // The coupon tile always carries the coming-soon string resource.
                            if(5 == idx) {
                                TileItem(tileIcons[idx],
                                        tileTitles[idx], R.string.feature_available_soon, getAzureThemeColor(this))
                            } else {
                                val color = getAzureThemeColor(this)
                                TileItem(tileIcons[idx],
                                        tileTitles[idx]).apply { backgroundTint = color }
                            }
                        }
                        // Badge values come from tileBadges as updateBadges last left them.
                        tile.badgeCount = tileBadges[idx]
                        main_section.add(tile)
                    }

                    // Add section to the slide
                    s.add(main_section)
                }
            } else if (1 == i) {
                sections[i]?.let { s ->
                    // Clear the section
                    s.clear()

                    // Add section tiles
                    val settings_section = Section()
                    // All settings tiles use the azure theme tint; the info tiles built below get
                    // none.
                    for (idx in 0..settingsTitles.size - 1) {
                        val color = getAzureThemeColor(this)
                        val tile = TileItem(
                                settingsIcons[idx],
                                settingsTitles[idx])
                        tile.backgroundTint = color
                        tile.badgeCount = settingsBadges[idx]
                        settings_section.add(tile)
                    }

                    // Add section to the slide
                    s.add(settings_section)
                }
            } else if (2 == i) {
                sections[i]?.let { s ->
                    // Clear the section
                    s.clear()

                    // Add section tiles
                    val info_section = Section()
                    for (idx in 0..infoTitles.size - 1) {
                        val tile = TileItem(
                                infoIcons[idx],
                                infoTitles[idx]
                        )
                        tile.badgeCount = infoBadges[idx]
                        info_section.add(tile)
                    }

                    // Add section to the slide
                    s.add(info_section)
                }
            }
        }
    }

    /**
     * A null user leaves everything unchanged. Otherwise bookings are summed over the revision,
     * workshop and tyre counters of every vehicle, notifications plus promotions form the second
     * badge, and all pages are rebuilt. Example: vehicles with counters 1, 2, 0 and 0, 1, 3 give a
     * bookings badge of 7.
     */
    fun updateBadges(user: AnagraficaAppUtenteApiModel?) {
        user?.let {
            revisionCount = 0
            workshopCount = 0
            tyreCount = 0

            // A null vehicle list leaves all three totals at zero.
            user.veicoli?.let { vehicles ->
                for (vehicle in vehicles) {
                    revisionCount = revisionCount +
                            toIntOrZero(vehicle.contatori.contatorePrenotazioniRevisione)
                    workshopCount = workshopCount + toIntOrZero(vehicle.contatori.contatorePrenotazioneOfficina)
                    tyreCount = tyreCount + toIntOrZero(vehicle.contatori.contatorePrenotazionePneumatici)
                }
            }

            // Handle user data...
            badgeCount = toIntOrZero(it.contNotifiche)
            badgeCount += toIntOrZero(it.contPromo)

            // Read booking badge counter
            totalBookings = revisionCount + tyreCount + workshopCount

            // Badges update
            tileBadges[0] = totalBookings
            // Slot 4 adds promotions to notifications, so 4 notifications and 1 promo show as 5.
            tileBadges[4] = badgeCount

            // Set data from service request...
            val sections = pagerAdapter.getSections()
            // Rebuilding clears and refills every section, so the tiles are replaced rather than
            // patched.
            buildSections(sections)

            // Update widget
            AppUtils.refreshWidgets(this)
        }
    }

    /**
     * Confirming starts the download through openManualPdf; declining only dismisses the dialog.
     */
    private fun showManualDownloadDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(this.getString(R.string.download_pdf_manual_dialog_title))
        builder.setMessage(this.getString(R.string.download_pdf_manual_dialog_message))

        /* Negative/positive */
        builder.setPositiveButton(resources.getString(R.string.mec_dialog_yes), { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            openManualPdf()
        })
        builder.setNegativeButton(resources.getString(R.string.mec_dialog_no), { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        })
        builder.create().show()
    }

    /**
     * Holds one GroupAdapter per page that outlives the pages themselves: instantiateItem wraps an
     * adapter in a new RecyclerView each time, and destroyItem detaches it again.
     */
    inner class HomePagerAdapter : PagerAdapter() {
        private var sections: ArrayList<GroupAdapter<GroupieViewHolder>>

        init {
            sections = ArrayList<GroupAdapter<GroupieViewHolder>>()

            // Creates two section adapters, each with two grid columns and the click listener
            // matching its index.
            for (i in 0..1) {
                val s = GroupAdapter<GroupieViewHolder>()
                s.spanCount = 2
                sections.add(s)
                when (i) {
                    0 -> s.setOnItemClickListener(mainTileClickListener)
                    1 -> s.setOnItemClickListener(settingsTileClickListener)
                    2 -> s.setOnItemClickListener(infoTileClickListener)
                }
            }

            // Init sections
            buildSections(sections)
        }

        /**
         * Returns the live list rather than a copy, so buildSections changes the adapters that the
         * pages are showing.
         */
        fun getSections(): ArrayList<GroupAdapter<GroupieViewHolder>> {
            return sections
        }

        /**
         * One page per section adapter.
         */
        override fun getCount(): Int {
            return sections.size
        }

        /**
         * instantiateItem returns the RecyclerView itself as the page key, so an identity
         * comparison is enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Each page is a RecyclerView on a grid of the section's spanCount columns, with the
         * section as its adapter.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val section = sections[position]
            val recyclerView = RecyclerView(container.context)
            val layoutManager = GridLayoutManager(container.context, section.spanCount)
            layoutManager.spanSizeLookup = section.spanSizeLookup
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = section
            container.addView(recyclerView)
            return recyclerView
        }

        /**
         * Detaching the adapter lets the removed RecyclerView drop its hold on the section
         * adapter, which is reused when the page is instantiated again.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
            (`object` as RecyclerView).setAdapter(null)
        }
    }
}
