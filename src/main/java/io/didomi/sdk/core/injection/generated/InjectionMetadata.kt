package io.didomi.sdk.core.injection.generated

import android.content.SharedPreferences
import io.didomi.sdk.AdditionalDataProcessingDetailFragment
import io.didomi.sdk.ConfigurationRepository
import io.didomi.sdk.ConnectivityHelper
import io.didomi.sdk.ConsentNoticeBottomFragment
import io.didomi.sdk.ConsentNoticePopupFragment
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.DcsRepository
import io.didomi.sdk.DependencyContainer
import io.didomi.sdk.Didomi
import io.didomi.sdk.DeviceStorageDisclosureFragment
import io.didomi.sdk.GcmRepository
import io.didomi.sdk.HttpRequestHelper
import io.didomi.sdk.IabStorageRepository
import io.didomi.sdk.JavaScriptEngine
import io.didomi.sdk.LanguagesHelper
import io.didomi.sdk.MetricsApiEventsRepository
import io.didomi.sdk.MultiUserSyncManager
import io.didomi.sdk.NavigationManager
import io.didomi.sdk.PurposeCategoryFragment
import io.didomi.sdk.PurposeDetailFragment
import io.didomi.sdk.PurposeVendorsFragment
import io.didomi.sdk.PurposesFragment
import io.didomi.sdk.PurposesTranslationsRepository
import io.didomi.sdk.RemoteFilesHelper
import io.didomi.sdk.ResourcesHelper
import io.didomi.sdk.SdkStorageDisclosureFragment
import io.didomi.sdk.SelectedDisclosureContentFragment
import io.didomi.sdk.SyncManager
import io.didomi.sdk.TVPurposeCategoryFragment
import io.didomi.sdk.TVPurposesFragment
import io.didomi.sdk.TVVendorsFragment
import io.didomi.sdk.TokenRepository
import io.didomi.sdk.UiProvider
import io.didomi.sdk.UiStateRepository
import io.didomi.sdk.UserChoicesInfoProvider
import io.didomi.sdk.UserInfoFragment
import io.didomi.sdk.UserRepository
import io.didomi.sdk.UserStatusRepository
import io.didomi.sdk.UserStorageRepository
import io.didomi.sdk.VendorDetailFragment
import io.didomi.sdk.VendorRepository
import io.didomi.sdk.VendorsFragment
import io.didomi.sdk.ViewModelsProvider
import io.didomi.sdk.WebViewUIFragment
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.core.annotation.IoDispatcher
import io.didomi.sdk.core.annotation.MainDispatcher
import io.didomi.sdk.notice.ctv.TVConsentNoticeFragment
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity
import kotlinx.coroutines.CoroutineDispatcher

/**
 * 🤖 このファイルは Dependency Injection の静的メタデータとして、
 * 依存関係注入のための情報を静的な形で保持します。
 *
 * @generated
 */

object InjectionMetadata {

    /**
     * 🤖 Injectorマップ
     *
     * このマップは静的メタデータとしてDIサポートシステムが使用します。
     *
     * Key: Class<*> - 注入対象のクラス
     * Value: (<Any>, DependencyContainer) -> Unit - インスタンスに依存関係を注入するラムダ関数
     */
    @JvmField
    val INJECTORS = mapOf<Class<*>, (Any, DependencyContainer) -> Unit>(
        Didomi::class.java to { t: Any, c: DependencyContainer -> injectDidomi(t as Didomi , c) },
        TVConsentNoticeFragment::class.java to { t: Any, c: DependencyContainer -> injectTVConsentNoticeFragment(t as TVConsentNoticeFragment , c) },
        ConsentNoticeBottomFragment::class.java to { t: Any, c: DependencyContainer -> injectConsentNoticeBottomFragment(t as ConsentNoticeBottomFragment , c) },
        ConsentNoticePopupFragment::class.java to { t: Any, c: DependencyContainer -> injectConsentNoticePopupFragment(t as ConsentNoticePopupFragment , c) },
        TVPreferencesDialogActivity::class.java to { t: Any, c: DependencyContainer -> injectTVPreferencesDialogActivity(t as TVPreferencesDialogActivity , c) },
        TVPurposeCategoryFragment::class.java to { t: Any, c: DependencyContainer -> injectTVPurposeCategoryFragment(t as TVPurposeCategoryFragment , c) },
        TVPurposesFragment::class.java to { t: Any, c: DependencyContainer -> injectTVPurposesFragment(t as TVPurposesFragment , c) },
        AdditionalDataProcessingDetailFragment::class.java to { t: Any, c: DependencyContainer -> injectAdditionalDataProcessingDetailFragment(t as AdditionalDataProcessingDetailFragment , c) },
        PurposeCategoryFragment::class.java to { t: Any, c: DependencyContainer -> injectPurposeCategoryFragment(t as PurposeCategoryFragment , c) },
        PurposeDetailFragment::class.java to { t: Any, c: DependencyContainer -> injectPurposeDetailFragment(t as PurposeDetailFragment , c) },
        PurposeVendorsFragment::class.java to { t: Any, c: DependencyContainer -> injectPurposeVendorsFragment(t as PurposeVendorsFragment , c) },
        PurposesFragment::class.java to { t: Any, c: DependencyContainer -> injectPurposesFragment(t as PurposesFragment , c) },
        SdkStorageDisclosureFragment::class.java to { t: Any, c: DependencyContainer -> injectSdkStorageDisclosureFragment(t as SdkStorageDisclosureFragment , c) },
        UserInfoFragment::class.java to { t: Any, c: DependencyContainer -> injectUserInfoFragment(t as UserInfoFragment , c) },
        TVVendorsFragment::class.java to { t: Any, c: DependencyContainer -> injectTVVendorsFragment(t as TVVendorsFragment , c) },
        DeviceStorageDisclosureFragment::class.java to { t: Any, c: DependencyContainer -> injectDeviceStorageDisclosureFragment(t as DeviceStorageDisclosureFragment , c) },
        SelectedDisclosureContentFragment::class.java to { t: Any, c: DependencyContainer -> injectSelectedDisclosureContentFragment(t as SelectedDisclosureContentFragment , c) },
        VendorDetailFragment::class.java to { t: Any, c: DependencyContainer -> injectVendorDetailFragment(t as VendorDetailFragment , c) },
        VendorsFragment::class.java to { t: Any, c: DependencyContainer -> injectVendorsFragment(t as VendorsFragment , c) },
        WebViewUIFragment::class.java to { t: Any, c: DependencyContainer -> injectWebViewUIFragment(t as WebViewUIFragment , c) }
    )

    /**
     * 🤖 個別のInjector
     *
     * targetType: AdditionalDataProcessingDetailFragment
     */
    fun injectAdditionalDataProcessingDetailFragment(target: AdditionalDataProcessingDetailFragment, container: DependencyContainer) {
        target.setViewModelsProvider(container.get(ViewModelsProvider::class.java))
        target.setUiProvider(container.get(UiProvider::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: ConsentNoticeBottomFragment
     */
    fun injectConsentNoticeBottomFragment(target: ConsentNoticeBottomFragment, container: DependencyContainer) {
        target.setUiProvider(container.get(UiProvider::class.java))
        target.setNavigationManager(container.get(NavigationManager::class.java))
        target.setViewModelsProvider(container.get(ViewModelsProvider::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: ConsentNoticePopupFragment
     */
    fun injectConsentNoticePopupFragment(target: ConsentNoticePopupFragment, container: DependencyContainer) {
        target.setUiProvider(container.get(UiProvider::class.java))
        target.setViewModelsProvider(container.get(ViewModelsProvider::class.java))
        target.setNavigationManager(container.get(NavigationManager::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: DeviceStorageDisclosureFragment
     */
    fun injectDeviceStorageDisclosureFragment(target: DeviceStorageDisclosureFragment, container: DependencyContainer) {
        target.setViewModelsProvider(container.get(ViewModelsProvider::class.java))
        target.setUiProvider(container.get(UiProvider::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: Didomi
     */
    fun injectDidomi(target: Didomi, container: DependencyContainer) {
        target.apiEventsRepository = container.get(ApiEventsRepository::class.java)
        target.metricsApiEventsRepository = container.get(MetricsApiEventsRepository::class.java)
        target.configurationRepository = container.get(ConfigurationRepository::class.java)
        target.purposesTranslationsRepository = container.get(PurposesTranslationsRepository::class.java)
        target.connectivityHelper = container.get(ConnectivityHelper::class.java)
        target.consentRepository = container.get(ConsentRepository::class.java)
        target.contextHelper = container.get(ContextHelper::class.java)
        target.gcmRepository = container.get(GcmRepository::class.java)
        target.httpRequestHelper = container.get(HttpRequestHelper::class.java)
        target.languagesHelper = container.get(LanguagesHelper::class.java)
        target.remoteFilesHelper = container.get(RemoteFilesHelper::class.java)
        target.resourcesHelper = container.get(ResourcesHelper::class.java)
        target.sharedPreferences = container.get(SharedPreferences::class.java)
        target.syncManager = container.get(SyncManager::class.java)
        target.multiUserSyncManager = container.get(MultiUserSyncManager::class.java)
        target.iabStorageRepository = container.get(IabStorageRepository::class.java)
        target.uiStateRepository = container.get(UiStateRepository::class.java)
        target.uiProvider = container.get(UiProvider::class.java)
        target.userChoicesInfoProvider = container.get(UserChoicesInfoProvider::class.java)
        target.userStatusRepository = container.get(UserStatusRepository::class.java)
        target.userRepository = container.get(UserRepository::class.java)
        target.userStorageRepository = container.get(UserStorageRepository::class.java)
        target.vendorRepository = container.get(VendorRepository::class.java)
        target.navigationManager = container.get(NavigationManager::class.java)
        target.dcsRepository = container.get(DcsRepository::class.java)
        target.tokenRepository = container.get(TokenRepository::class.java)
        target.javaScriptEngine = container.get(JavaScriptEngine::class.java)
        target.ioDispatcher = container.get(CoroutineDispatcher::class.java, IoDispatcher::class.java)
        target.mainDispatcher = container.get(CoroutineDispatcher::class.java, MainDispatcher::class.java)
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: PurposeCategoryFragment
     */
    fun injectPurposeCategoryFragment(target: PurposeCategoryFragment, container: DependencyContainer) {
        target.setViewModelsProvider(container.get(ViewModelsProvider::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: PurposeDetailFragment
     */
    fun injectPurposeDetailFragment(target: PurposeDetailFragment, container: DependencyContainer) {
        target.setViewModelsProvider(container.get(ViewModelsProvider::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: PurposeVendorsFragment
     */
    fun injectPurposeVendorsFragment(target: PurposeVendorsFragment, container: DependencyContainer) {
        target.setViewModelsProvider(container.get(ViewModelsProvider::class.java))
        target.setUiProvider(container.get(UiProvider::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: PurposesFragment
     */
    fun injectPurposesFragment(target: PurposesFragment, container: DependencyContainer) {
        target.setViewModelsProvider(container.get(ViewModelsProvider::class.java))
        target.setNavigationManager(container.get(NavigationManager::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: SdkStorageDisclosureFragment
     */
    fun injectSdkStorageDisclosureFragment(target: SdkStorageDisclosureFragment, container: DependencyContainer) {
        target.setViewModelsProvider(container.get(ViewModelsProvider::class.java))
        target.setUiProvider(container.get(UiProvider::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: SelectedDisclosureContentFragment
     */
    fun injectSelectedDisclosureContentFragment(target: SelectedDisclosureContentFragment, container: DependencyContainer) {
        target.setViewModelsProvider(container.get(ViewModelsProvider::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: TVConsentNoticeFragment
     */
    fun injectTVConsentNoticeFragment(target: TVConsentNoticeFragment, container: DependencyContainer) {
        target.setUiProvider(container.get(UiProvider::class.java))
        target.setNavigationManager(container.get(NavigationManager::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: TVPreferencesDialogActivity
     */
    fun injectTVPreferencesDialogActivity(target: TVPreferencesDialogActivity, container: DependencyContainer) {
        target.setUiProvider(container.get(UiProvider::class.java))
        target.setNavigationManager(container.get(NavigationManager::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: TVPurposeCategoryFragment
     */
    fun injectTVPurposeCategoryFragment(target: TVPurposeCategoryFragment, container: DependencyContainer) {
        target.setUiProvider(container.get(UiProvider::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: TVPurposesFragment
     */
    fun injectTVPurposesFragment(target: TVPurposesFragment, container: DependencyContainer) {
        target.setUiProvider(container.get(UiProvider::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: TVVendorsFragment
     */
    fun injectTVVendorsFragment(target: TVVendorsFragment, container: DependencyContainer) {
        target.setUiProvider(container.get(UiProvider::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: UserInfoFragment
     */
    fun injectUserInfoFragment(target: UserInfoFragment, container: DependencyContainer) {
        target.setViewModelsProvider(container.get(ViewModelsProvider::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: VendorDetailFragment
     */
    fun injectVendorDetailFragment(target: VendorDetailFragment, container: DependencyContainer) {
        target.setViewModelsProvider(container.get(ViewModelsProvider::class.java))
        target.setUiProvider(container.get(UiProvider::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: VendorsFragment
     */
    fun injectVendorsFragment(target: VendorsFragment, container: DependencyContainer) {
        target.setViewModelsProvider(container.get(ViewModelsProvider::class.java))
        target.setUiProvider(container.get(UiProvider::class.java))
    }

    /**
     * 🤖 個別のInjector
     *
     * targetType: WebViewUIFragment
     */
    fun injectWebViewUIFragment(target: WebViewUIFragment, container: DependencyContainer) {
        target.setUiProvider(container.get(UiProvider::class.java))
        target.setViewModelsProvider(container.get(ViewModelsProvider::class.java))
    }
}
