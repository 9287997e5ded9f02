package world.upaya.vpn;

import A0.ViewModelLazy;

import B1.ActivityResultLauncher;

import F0.PermissionContract;

import N.ComposableLambdaImpl;

import P.VpnPrepareContract;

import R1.Function1;

import S1.Reflection;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.N_2;

import b.ComponentActivity;
import b.D_2;
import b.EdgeToEdge;
import b.EdgeToEdgeApi26;
import b.EdgeToEdgeApi28;
import b.EdgeToEdgeApi29;
import b.EdgeToEdgeApi30;
import b.EdgeToEdgeBase;
import b.SystemBarStyle;
import b.l_2;

import c.ComponentActivityKt;

import f.a_2;

import i0.c_2;

import app.language.AccountRefreshTask;
import app.language.ComposableContent;
import app.language.LanguageManager;
import app.language.VpnViewModel;

import r0.ComposeView;

import world.upaya.vpn.vpn.TunnelState;
import world.upaya.vpn.vpn.TunnelStatus;

/**
 * Activity hosting the Compose UI. The VPN-consent and notification-permission launchers are
 * created in the constructor, so they exist before onCreate runs.
 */
public final class MainActivity extends ComponentActivity {
    public static final int $stable = 0;
    public final ViewModelLazy viewModel$delegate;

    public final ActivityResultLauncher notificationPermissionLauncher;
    public final ActivityResultLauncher vpnPermissionLauncher;

    public MainActivity() {
        l_2 factoryProducer = new l_2(this, 4);
        // The view model is resolved lazily, on the first getViewModel call.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(VpnViewModel.class), new l_2(this, 5), factoryProducer, new l_2(this, 6));
        a_2 vpnContract = new a_2(1);
        this.vpnPermissionLauncher = g(new VpnPrepareContract(this), vpnContract);
        a_2 notificationContract = new a_2(0);
        this.notificationPermissionLauncher = g(new PermissionContract(4), notificationContract);
    }

    public final VpnViewModel getViewModel() {
        return (VpnViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LanguageManager.apply(this);
        // Edge-to-edge: transparent status bar, scrimmed navigation bar
        int lightScrim = EdgeToEdge.DefaultLightScrim;
        Function1 detectDarkMode = D_2.e;
        SystemBarStyle statusBarStyle = new SystemBarStyle(0, 0, detectDarkMode);
        int navigationLightScrim = EdgeToEdge.DefaultLightScrim;
        int navigationDarkScrim = EdgeToEdge.DefaultDarkScrim;
        SystemBarStyle navigationBarStyle = new SystemBarStyle(navigationLightScrim, navigationDarkScrim, detectDarkMode);
        View decorView = getWindow().getDecorView();
        Resources resources = decorView.getResources();
        // The same dark-mode detector drives both bar styles, evaluated against the decor view's
        // current resources.
        boolean statusBarIsDark = (Boolean) detectDarkMode.invoke(resources);
        Resources navigationResources = decorView.getResources();
        boolean navigationBarIsDark = (Boolean) detectDarkMode.invoke(navigationResources);
        int sdk = Build.VERSION.SDK_INT;
        c_2 impl;
        // Checks run from the highest API level down, so each device gets the newest
        // implementation it supports. Reordering them would pick an older one.
        if (sdk >= 30) {
            impl = new EdgeToEdgeApi30();
        } else if (sdk >= 29) {
            impl = new EdgeToEdgeApi29();
        } else if (sdk >= 28) {
            impl = new EdgeToEdgeApi28();
        } else if (sdk >= 26) {
            impl = new EdgeToEdgeApi26();
        } else {
            impl = new EdgeToEdgeBase();
        }
        Window window = getWindow();
        impl.S(statusBarStyle, navigationBarStyle, window, decorView, statusBarIsDark, navigationBarIsDark);
        Window cutoutWindow = getWindow();
        impl.g(cutoutWindow);
        // POST_NOTIFICATIONS is a runtime permission only from API 33. It is requested on every
        // onCreate.
        if (sdk >= 33) {
            this.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
        ComposableContent content = new ComposableContent(this, 1);
        ComposableLambdaImpl composable = new ComposableLambdaImpl(-435252736, true, content);
        ViewGroup.LayoutParams layoutParams = ComponentActivityKt.DefaultActivityContentLayoutParams;
        // Reuse an existing ComposeView, otherwise install a new one as the content view
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existing = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        // Reusing the current ComposeView replaces its content instead of adding a second content
        // view.
        if (existing != null) {
            existing.setParentCompositionContext(null);
            existing.setContent(composable);
            return;
        }
        ComposeView composeView = new ComposeView(this);
        composeView.setParentCompositionContext(null);
        composeView.setContent(composable);
        View rootView = getWindow().getDecorView();
        // The owners are attached to the decor view before setContentView, so the composition can
        // find them once the view is attached.
        if (N_2.d(rootView) == null) {
            N_2.g(rootView, this);
        }
        // view tree ViewModelStoreOwner tag
        if (N_2.e(rootView) == null) {
            rootView.setTag(2131034198, this);
        }
        // view tree SavedStateRegistryOwner tag
        if (a_2.n(rootView) == null) {
            rootView.setTag(2131034197, this);
        }
        setContentView(composeView, ComponentActivityKt.DefaultActivityContentLayoutParams);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sync the UI with the state persisted by the tunnel process
        VpnViewModel viewModel = getViewModel();
        // The tunnel runs in a separate process, so the state is re-read on every resume. The read
        // may itself reset a stale state to IDLE.
        TunnelStatus status = TunnelState.INSTANCE.read(viewModel.getApplication());
        viewModel.tunnelStatus.h(status);
        VpnViewModel refreshing = getViewModel();
        // The account refresh is started on every resume, not only the first.
        refreshing.launch(new AccountRefreshTask(refreshing, null));
    }
}
