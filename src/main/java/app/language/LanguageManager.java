/*
 * Holds the app-wide language setting and the text data that depends on it. languageState is first
 * set from the system locale, and loadLanguage later replaces that value with one read from shared
 * preferences. localize reads the current state on every call to pick the Chinese or English
 * string. The class also holds payment keywords, a payment-word regex and a map from Chinese
 * server error texts to English.
 */
package app.language;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import runtime.ComposerUtils;
import runtime.EmptyMarker;
import runtime.MutableState;

import kotlin.Result.Failure;
import kotlin.Pair;

import kotlin.text.Regex;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ResultKt;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class LanguageManager {
    /**
     * A system language of "zh" gives ZH and any other gives EN. The never-equal policy makes
     * every setValue count as a change, even when the same language is set again.
     */
    public static final MutableState languageState = ComposerUtils.mutableStateOf(Intrinsics.areEqual(Locale.getDefault().getLanguage(), "zh") ? AppLanguage.ZH : AppLanguage.EN, EmptyMarker.neverEqualPolicy);
    public final static List paymentKeywords = CollectionsKt.listOf(new String[]{"充值", "续费", "开通", "订阅", "支付", "付款", "购买", "余额", "价格", "收费", "钱包"});
    public static final Regex paymentPattern;
    public static final Object errorMessages;


    static {
        // 66 = CASE_INSENSITIVE | UNICODE_CASE
        Pattern pattern = Pattern.compile("\\b((re)?pay(s|ing|ment|ments|able)?|paid|subscribe|subscription|subscriptions|purchase|purchases|recharge|top[ -]?up|balance|price|prices|pricing|billing|renew|renewal)\\b", 66);
        // This throws at class initialisation if compile returned null, rather than storing a null
        // pattern.
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        // Word boundaries stop partial matches: "repayment" and "top-up" match, but "paypal" does
        // not, because "pay" is followed by letters there.
        paymentPattern = new Regex(pattern);
        // Lookups need an exact key match. Several Chinese variants map to the same English
        // sentence, and a text with no key finds no entry here.
        errorMessages = MapsKt.mapOf(new Pair("邮箱或密码错误", "Incorrect email or password"), new Pair("密码错误", "Incorrect password"), new Pair("密码不正确", "Incorrect password"), new Pair("密码至少 6 位", "Password must be at least 6 characters"), new Pair("新密码至少 6 位", "New password must be at least 6 characters"), new Pair("邮箱格式不正确", "Invalid email address"), new Pair("该邮箱已注册，请直接登录", "This email is already registered. Please sign in."), new Pair("该邮箱已注册", "This email is already registered. Please sign in."), new Pair("该邮箱未注册", "This email is not registered"), new Pair("请 60 秒后再获取", "Please wait 60 seconds before requesting another code"), new Pair("请先获取验证码", "Please request a verification code first"), new Pair("验证码错误", "Incorrect verification code"), new Pair("验证码已过期，请重新获取", "Code expired. Please request a new one."), new Pair("未登录", "Please sign in again"), new Pair("请先登录", "Please sign in again"), new Pair("节点 IP 已满", "This server is full. Please choose another one."), new Pair("Reality 通道未配置", "Service temporarily unavailable. Please try again later."));
    }

    public static void loadLanguage(ContextWrapper context) {
        // Mode 0 is Context.MODE_PRIVATE, so this preferences file is readable only by this app.
        SharedPreferences sharedPreferences = context.getSharedPreferences("upaya-lang", 0);
        Object language = null;
        String string = sharedPreferences.getString("lang", null);
        AppLanguage appLanguage;
        if (string != null) {
            Object parsed;
            try {
                // valueOf needs an exact, case-sensitive constant name and throws for anything
                // else. The throw is captured as a Result failure instead of escaping.
                parsed = AppLanguage.valueOf(string);
            } catch (Throwable th) {
                parsed = ResultKt.createFailure(th);
            }
            // an unknown stored value falls back to the system language
            if (!(parsed instanceof Failure)) {
                language = parsed;
            }
            appLanguage = (AppLanguage) language;
            // For example, a stored "EN" gives EN, while a stored "fr" fails to parse, leaves
            // language null and falls back to the locale rule.
            if (appLanguage == null) {
                appLanguage = Intrinsics.areEqual(Locale.getDefault().getLanguage(), "zh") ? AppLanguage.ZH : AppLanguage.EN;
            }
        } else {
            appLanguage = Intrinsics.areEqual(Locale.getDefault().getLanguage(), "zh") ? AppLanguage.ZH : AppLanguage.EN;
        }
        languageState.setValue(appLanguage);
    }

    public static String localize(String zh, String en) {
        Intrinsics.checkNotNullParameter(zh, "zh");
        Intrinsics.checkNotNullParameter(en, "en");
        // Any state other than EN, including ZH, returns the Chinese string.
        return languageState.getValue() == AppLanguage.EN ? en : zh;
    }
}
