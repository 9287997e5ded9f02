/*
 * Hosts the app's Compose UI and the VPN consent flow, backed by a VpnViewModel obtained lazily
 * from the activity's ViewModelStore. The constructor registers two result launchers. onCreate
 * then turns on edge-to-edge bars, asks for notification permission on Android 13 and later, and
 * installs the Compose content. onResume reloads the tunnel status from TunnelState into the view
 * model's tunnel value and then starts an account refresh through the view model.
 */
package world.upaya.vpn;

import androidx.lifecycle.ViewModelLazy;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import lambdas.ComposableLambda;


import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Reflection;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.ViewTreeLifecycleOwner;

import androidx.activity.ComponentActivity;
import android.content.res.Configuration;
import androidx.activity.EdgeToEdge;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;
import androidx.activity.SystemBarStyle;




import app.language.AccountRefreshTask;
import app.language.ComposableContent;
import app.language.LanguageManager;
import app.language.VpnViewModel;

import androidx.compose.ui.platform.ComposeView;

import world.upaya.vpn.vpn.TunnelState;
import world.upaya.vpn.vpn.TunnelStatus;

public final class MainActivity extends ComponentActivity {
    public static final int $stable = 0;
    public final ViewModelLazy viewModel$delegate;

    public final ActivityResultLauncher notificationPermissionLauncher;
    public final ActivityResultLauncher vpnPermissionLauncher;

    public MainActivity() {
        // The view model is created on the first getViewModel call and is then held by the
        // activity's ViewModelStore, so the same instance survives configuration changes.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(VpnViewModel.class), this::getViewModelStore, this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);
        // Launchers are registered while the activity is being constructed, which meets the rule
        // that registration happen before the activity reaches STARTED; registering later would
        // throw. The consent result is handed to VpnConsentCallback.
        this.vpnPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new VpnConsentCallback(this));
        this.notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> { });
    }

    public final VpnViewModel getViewModel() {
        return (VpnViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LanguageManager.loadLanguage(this);
        // Edge-to-edge: transparent status bar, scrimmed navigation bar
        Function1<Resources, Boolean> detectDarkMode = res -> (res.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // detectDarkMode masks uiMode with UI_MODE_NIGHT_MASK. For example, 0x21 & 0x30 = 0x20,
        // which equals UI_MODE_NIGHT_YES, so the bars are styled for dark mode.
        SystemBarStyle statusBarStyle = SystemBarStyle.Companion.auto(0, 0, detectDarkMode);
        int navigationLightScrim = EdgeToEdge.getDefaultLightScrim();
        int navigationDarkScrim = EdgeToEdge.getDefaultDarkScrim();
        SystemBarStyle navigationBarStyle = SystemBarStyle.Companion.auto(navigationLightScrim, navigationDarkScrim, detectDarkMode);
        View decorView = getWindow().getDecorView();
        Resources resources = decorView.getResources();
        boolean statusBarIsDark = (Boolean) detectDarkMode.invoke(resources);
        Resources navigationResources = decorView.getResources();
        boolean navigationBarIsDark = (Boolean) detectDarkMode.invoke(navigationResources);
        int sdk = Build.VERSION.SDK_INT;
        EdgeToEdge.enable(this, statusBarStyle, navigationBarStyle);
        // POST_NOTIFICATIONS is a runtime permission only from API 33; on older versions it is
        // granted at install, so no request is made. The request is issued on every onCreate,
        // including recreation after a configuration change.
        if (sdk >= 33) {
            this.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
        ComposableContent content = new ComposableContent(this, 1);
        ComposableLambda composable = new ComposableLambda(-435252736, true, content);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Reuse an existing ComposeView, otherwise install a new one as the content view
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existing = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        // In the reuse path the view tree owner tags are left as they are and setContentView is
        // not called again.
        if (existing != null) {
            existing.setParentCompositionContext(null);
            existing.setContent(composable);
            return;
        }
        ComposeView composeView = new ComposeView(this);
        composeView.setParentCompositionContext(null);
        composeView.setContent(composable);
        View rootView = getWindow().getDecorView();
        // Compose looks up the lifecycle, ViewModelStore and SavedStateRegistry owners from the
        // view tree when the ComposeView attaches, and fails if any is missing. All three are
        // therefore set on the decor view before setContentView, and owners already present are
        // kept.
        if (ViewTreeLifecycleOwner.get(rootView) == null) {
            ViewTreeLifecycleOwner.set(rootView, this);
        }
        // view tree ViewModelStoreOwner tag
        if (ViewTreeViewModelStoreOwner.get(rootView) == null) {
            rootView.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        // view tree SavedStateRegistryOwner tag
        if (ViewTreeSavedStateRegistryOwner.get(rootView) == null) {
            rootView.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        setContentView(composeView, layoutParams);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sync the UI with the state persisted by the tunnel process
        VpnViewModel viewModel = getViewModel();
        // This runs on every resume, so a status written while the activity was in the background
        // is shown on return; read also turns a stale non-idle status into IDLE.
        TunnelStatus status = TunnelState.INSTANCE.read(viewModel.getApplication());
        viewModel.tunnel.setValue(status);
        viewModel.launchInScope(new AccountRefreshTask(viewModel, null));
    }
}
