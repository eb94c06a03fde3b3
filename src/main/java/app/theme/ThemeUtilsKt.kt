/*
 * Stores the chosen AppTheme by name in the private "app_theme" preferences and maps it to color
 * resources and an activity style. The context-taking color and style helpers all read through
 * getCurrentTheme, which writes the default theme on the first read. pickThemeColor returns
 * resource IDs, not resolved colors.
 */
@file:JvmName("ThemeUtilsKt")

package app.theme

import android.content.Context
import androidx.core.content.edit

import it.galterel.yap.renrazo.R

fun getAzureThemeColor(context: Context): Int {
    val theme = getCurrentTheme(context)
    return pickThemeColor(
        R.color.eden_azure,
        R.color.eden_azure_caat,
        R.color.eden_azure_euro,
        theme
    )
}

fun getBlueThemeColor(theme: AppTheme): Int {
    return pickThemeColor(
        R.color.eden_blue,
        R.color.eden_blue_caat,
        R.color.eden_blue_euro,
        theme
    )
}

fun getLiteAzureThemeColor(context: Context): Int {
    val theme = getCurrentTheme(context)
    return pickThemeColor(
        R.color.eden_lite_azure,
        R.color.eden_lite_azure_caat,
        R.color.eden_lite_azure_euro,
        theme
    )
}

/**
 * 테마에 맞는 색상 리소스를 반환합니다. 그 외의 테마는 [mmbColor]를 사용합니다.
 */
fun pickThemeColor(
    mmbColor: Int,
    caatColor: Int,
    euroColor: Int,
    currentTheme: AppTheme
): Int {
    // For example, getBlueThemeColor(caatTheme) reaches the caatTheme branch and returns
    // R.color.eden_blue_caat.
    var colorRes = mmbColor
    when (currentTheme) {
        AppTheme.mmbTheme -> colorRes = mmbColor
        AppTheme.caatTheme -> colorRes = caatColor
        AppTheme.euroTheme -> colorRes = euroColor
    }
    return colorRes
}

/**
 * 현재 선택된 테마를 반환합니다.
 * preference에 값이 없는 경우 기본 테마를 저장한 후 값을 반환합니다.
 */
fun getCurrentTheme(context: Context): AppTheme {
    val defaultValue: String = AppTheme.mmbTheme.toString()
    val sharedPref = context.getSharedPreferences("app_theme", Context.MODE_PRIVATE)
    // A missing key yields the sentinel "foo", which saves mmbTheme so that later reads find a
    // stored value.
    var theme = sharedPref.getString("theme", "foo")
    if (theme.equals("foo")) {
        theme = defaultValue
        saveTheme(AppTheme.mmbTheme, context)
    }
    // valueOf throws IllegalArgumentException if the stored name matches no constant.
    return AppTheme.valueOf(theme!!)
}

/**
 * 현재 선택된 테마에 맞는 스타일을 설정합니다.
 */
fun applyThemeStyle(context: Context) {
    val theme = getCurrentTheme(context)
    when (theme) {
        AppTheme.mmbTheme -> context.setTheme(R.style.Theme_Transparent)
        AppTheme.caatTheme -> context.setTheme(R.style.Theme_Transparent_Caat)
        AppTheme.euroTheme -> context.setTheme(R.style.Theme_Transparent_Euro)
    }
}

/**
 * 선택한 테마를 app_theme Preference에 저장합니다.
 */
fun saveTheme(theme: AppTheme, context: Context) {
    val sharedPref = context.getSharedPreferences("app_theme", Context.MODE_PRIVATE)
    // commit = true writes synchronously, so the value is stored before saveTheme returns.
    sharedPref.edit(commit = true) {
        putString("theme", theme.toString())
    }
}
