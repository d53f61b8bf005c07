package com.zalbetia.dxa.core.config

import Ag.j0_2
import Dg.j_2
import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.enums.CustomerConsentType
import com.zalbetia.dxa.common.internal.models.DXAConfig
import com.zalbetia.dxa.common.internal.models.ImageQualityLevel
import com.zalbetia.dxa.common.internal.models.Sampling
import com.zalbetia.dxa.common.internal.models.SdkConfig
import com.zalbetia.dxa.common.internal.models.toSamplingFlag
import com.zalbetia.dxa.common.internal.models.toSamplingMethod
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.common.log.FileLogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.sampling.SamplingMemoryDataSource
import com.zalbetia.dxa.core.sampling.SamplingResultStore
import com.zalbetia.dxa.core.sampling.ValidateSampling
import com.zalbetia.dxa.core.screen.stores.ScreenIndexesStore
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.datasource.impl.session.SessionMemoryDataSource
import com.zalbetia.dxa.data.repository.ScreenRepository
import com.zalbetia.dxa.data.repository.SdkConfigRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The SDK's configuration: the customer's settings kept in the repository's user config, the
 * server's fetched on initialize and on refresh (the stored one, or the defaults, when the server
 * can't be reached), and the sampling flags it carries.
 */
class ConfigServiceImpl(
    private val sdkCore: DXASdkCore,
    private val scope: CoroutineScope,
    private val samplingMemoryDataSource: SamplingMemoryDataSource,
    val sdkConfigRepository: SdkConfigRepository,
    private val validateSampling: ValidateSampling,
    private val fileLogger: FileLogger,
    private val samplingResultStore: SamplingResultStore,
    private val screenIndexesStore: ScreenIndexesStore,
    private val screenMemoryDataSource: ScreenMemoryDataSource,
    private val sessionMemoryDataSource: SessionMemoryDataSource,
    private val screenRepository: ScreenRepository,
) : ConfigService {

    val sdkConfigState = MutableStateFlow(SdkConfig())

    override val configFlow: j_2 get() = sdkConfigState

    override var usingCacheOrDefault: Boolean = true
        private set

    override val isBridgeCommunicationEnabled: Boolean get() = currentConfig.allowBridgeCommunication

    override val currentConfig: SdkConfig get() = sdkConfigRepository.currentSdkConfig

    /** Keeps the customer's settings, then fetches the server's configuration. */
    override suspend fun initialize(dxaConfig: DXAConfig): SdkConfig {
        sdkConfigRepository.saveUserSdkConfig(
            sdkConfigRepository.getUserSdkConfig().copy(
                accountId = dxaConfig.accountId,
                propertyId = dxaConfig.propertyId,
                userConsents = dxaConfig.customerConsent,
                enhancedLogsEnabled = dxaConfig.enhancedLogsEnabled,
                crashReporterEnabled = dxaConfig.crashReporterEnabled,
                networkAnalyticsEnabled = dxaConfig.networkAnalyticsEnabled,
            )
        )
        refresh()
        return currentConfig
    }

    /** The current configuration, then each change. */
    override fun listenSdkConfig(dxaConfig: DXAConfig): Flow<SdkConfig> = sdkConfigState

    override fun refreshConfig(): j0_2 = scope.launch { refresh() }

    private suspend fun refresh() {
        val previous = sdkConfigRepository.currentSdkConfig
        val config = sdkConfigRepository.refreshSdkConfig(previous.accountId, previous.propertyId)
        // The repository hands back the config it had when the server gave nothing.
        usingCacheOrDefault = config === previous
        DXALogger.default.log("⚙️ Config from ${if (usingCacheOrDefault) "cache or defaults" else "server"}: $config")
        fileLogger.enableFileLogger(config.daAllowLogs)
        samplingMemoryDataSource.put(
            Sampling(
                experienceMethod = config.daExperienceDataSampleMethod.toSamplingMethod(),
                experienceSessionFlag = config.daSessCookieFlags.toSamplingFlag(),
                experienceLeadFlag = config.daLeadCookieFlags.toSamplingFlag(),
                analysisMethod = config.daAnalysisDataSampleMethod.toSamplingMethod(),
                analysisSessionFlag = config.analysisSessFlags.toSamplingFlag(),
                analysisLeadFlag = config.analysisLeadFlags.toSamplingFlag(),
                replayMethod = config.daReplayDataSampleMethod.toSamplingMethod(),
                replaySessionFlag = config.replaySessFlags.toSamplingFlag(),
                replayLeadFlag = config.replayLeadFlags.toSamplingFlag(),
            )
        )
        validateSampling(usingCacheOrDefault)
        sdkConfigState.value = config
    }

    override fun setImageQuality(imageQualityLevel: ImageQualityLevel) {
        runBlocking { updateUserConfig { it.copy(vsImageQuality = imageQualityLevel) } }
    }

    override fun setCaptureQueryParams(enabled: Boolean) {
        runBlocking { updateUserConfig { it.copy(shouldCaptureQueryParams = enabled) } }
    }

    override fun setMaskingColor(hexadecimalColor: String) {
        runBlocking { setMaskingColor(color = hexadecimalColor) }
    }

    override fun setUserConsents(consentType: CustomerConsentType) {
        runBlocking { setConsents(consentType) }
    }

    private suspend fun updateUserConfig(change: (SdkConfig) -> SdkConfig) {
        sdkConfigRepository.saveUserSdkConfig(change(sdkConfigRepository.getUserSdkConfig()))
        sdkConfigState.value = sdkConfigRepository.currentSdkConfig
    }
}
