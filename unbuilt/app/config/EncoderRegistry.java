/*
 * Payload transformer that also serves as the table of record encoders. registerEncoders hands a
 * caller-supplied MessageData 200 class-to-encoder pairs, and every encoder is some class's shared
 * INSTANCE. transform passes each payload through as a byte array. An object comes from one of two
 * places: the eagerly built defaultInstance with mode 1, or the lazily built instance with mode 0.
 * The mode is the only state a registry carries, and registration writes nothing back into this
 * class.
 */
package app.config;

public final class EncoderRegistry implements transform.PayloadTransformer {

    /**
     * Built during class initialization with mode 1, so it exists before any getInstance call. In
     * transform, mode 1 takes the default branch.
     */
    public static final EncoderRegistry defaultInstance = new EncoderRegistry(1);

    /**
     * Set once in the constructor and read only by transform. Every value, 2 included, leads to
     * the same cast there, so the mode never changes what transform returns.
     */
    public final int mode;

    /**
     * Accepts any int without a range check. A mode such as 7 is stored as given and falls to the
     * default branch in transform.
     */
    public EncoderRegistry(int mode) {
        this.mode = mode;
    }

    /**
     * Stays null until getInstance first runs. Code that reads it must call getInstance
     * beforehand, because that method returns nothing.
     */
    public static EncoderRegistry instance;

    /**
     * Synchronized on the class, so racing first callers create exactly one mode-0 registry. Later
     * calls find the field set and do nothing.
     */
    public static synchronized void getInstance() {
        if (instance == null) {
            instance = new EncoderRegistry(0);
        }
    }

    /**
     * Calls register once per line, 200 times in source order, pairing each class literal with an
     * encoder singleton. Nothing is returned or kept here. A null messagedata fails with
     * NullPointerException on the first call, before any pair is registered.
     */
    public void registerEncoders(registration.MessageData messagedata) {
        // Every line has the same shape. A new record type needs one more register call with its
        // class literal and the INSTANCE of its encoder.
        messagedata.register(LogRecord.class, LogRecordEncoder.INSTANCE);
        messagedata.register(ConsentInfo.class, ConsentInfoEncoder.INSTANCE);
        messagedata.register(SessionRecord.class, SessionRecordEncoder.INSTANCE);
        messagedata.register(RequestRecord.class, RequestRecordEncoder.INSTANCE);
        messagedata.register(ResponseRecord.class, ResponseRecordEncoder.INSTANCE);
        messagedata.register(BatchRecord.class, BatchRecordEncoder.INSTANCE);
        messagedata.register(QueueRecord.class, QueueRecordEncoder.INSTANCE);
        messagedata.register(DeviceRecord.class, DeviceRecordEncoder.INSTANCE);
        messagedata.register(NetworkRecord.class, NetworkRecordEncoder.INSTANCE);
        messagedata.register(StorageRecord.class, StorageRecordEncoder.INSTANCE);
        // DigitStringUtils is registered as a type in the same way as the record classes. The
        // class literal alone identifies what gets encoded.
        messagedata.register(DigitStringUtils.class, DigitStringUtilsEncoder.INSTANCE);
        messagedata.register(TimingRecord.class, TimingRecordEncoder.INSTANCE);
        messagedata.register(ErrorRecord.class, ErrorRecordEncoder.INSTANCE);
        messagedata.register(RetryRecord.class, RetryRecordEncoder.INSTANCE);
        messagedata.register(FeatureRecord.class, FeatureRecordEncoder.INSTANCE);
        messagedata.register(OptionRecord.class, OptionRecordEncoder.INSTANCE);
        messagedata.register(ResourceRecord.class, ResourceRecordEncoder.INSTANCE);
        messagedata.register(ModuleRecord.class, ModuleRecordEncoder.INSTANCE);
        messagedata.register(ComponentRecord.class, ComponentRecordEncoder.INSTANCE);
        messagedata.register(TaskRecord.class, TaskRecordEncoder.INSTANCE);
        messagedata.register(JobRecord.class, JobRecordEncoder.INSTANCE);
        messagedata.register(ConfigHolder.class, ConfigHolderEncoder.INSTANCE);
        messagedata.register(StageRecord.class, StageRecordEncoder.INSTANCE);
        messagedata.register(StepRecord.class, StepRecordEncoder.INSTANCE);
        messagedata.register(PhaseRecord.class, PhaseRecordEncoder.INSTANCE);
        messagedata.register(TraceRecord.class, TraceRecordEncoder.INSTANCE);
        messagedata.register(SpanRecord.class, SpanRecordEncoder.INSTANCE);
        messagedata.register(MetricRecord.class, MetricRecordEncoder.INSTANCE);
        messagedata.register(CounterRecord.class, CounterRecordEncoder.INSTANCE);
        messagedata.register(GaugeRecord.class, GaugeRecordEncoder.INSTANCE);
        messagedata.register(HistogramRecord.class, HistogramRecordEncoder.INSTANCE);
        messagedata.register(SampleRecord.class, SampleRecordEncoder.INSTANCE);
        // Y6_2 is used as it stands. Its encoder, ResultValueEncoder, does not share its name, so
        // this line is the only place the pairing can be traced.
        messagedata.register(Y6_2.class, ResultValueEncoder.INSTANCE);
        messagedata.register(SnapshotRecord.class, SnapshotRecordEncoder.INSTANCE);
        messagedata.register(IntArrayReader.class, IntArrayReaderEncoder.INSTANCE);
        messagedata.register(SummaryRecord.class, SummaryRecordEncoder.INSTANCE);
        messagedata.register(TextLayoutUtils.class, TextLayoutUtilsEncoder.INSTANCE);
        messagedata.register(DetailRecord.class, DetailRecordEncoder.INSTANCE);
        messagedata.register(HeaderRecord.class, HeaderRecordEncoder.INSTANCE);
        messagedata.register(ThreadGuard.class, ThreadGuardEncoder.INSTANCE);
        messagedata.register(EntryRecord.class, EntryRecordEncoder.INSTANCE);
        messagedata.register(ItemRecord.class, ItemRecordEncoder.INSTANCE);
        messagedata.register(FieldRecord.class, FieldRecordEncoder.INSTANCE);
        messagedata.register(ValueRecord.class, ValueRecordEncoder.INSTANCE);
        messagedata.register(RangeRecord.class, RangeRecordEncoder.INSTANCE);
        messagedata.register(BoundRecord.class, BoundRecordEncoder.INSTANCE);
        messagedata.register(LimitRecord.class, LimitRecordEncoder.INSTANCE);
        // The package qualifier binds telemetry.QuotaRecord rather than any QuotaRecord visible
        // from app.config. Dropping the prefix could register a different class.
        messagedata.register(telemetry.QuotaRecord.class, QuotaRecordEncoder.INSTANCE);
        messagedata.register(UsageRecord.class, UsageRecordEncoder.INSTANCE);
        messagedata.register(StatusRecord.class, StatusRecordEncoder.INSTANCE);
        messagedata.register(StateRecord.class, StateRecordEncoder.INSTANCE);
        messagedata.register(OutcomeRecord.class, OutcomeRecordEncoder.INSTANCE);
        messagedata.register(FailureRecord.class, FailureRecordEncoder.INSTANCE);
        messagedata.register(WarningRecord.class, WarningRecordEncoder.INSTANCE);
        messagedata.register(NoticeRecord.class, NoticeRecordEncoder.INSTANCE);
        messagedata.register(ContextRecord.class, ContextRecordEncoder.INSTANCE);
        messagedata.register(EnvironmentRecord.class, EnvironmentRecordEncoder.INSTANCE);
        messagedata.register(PlatformRecord.class, PlatformRecordEncoder.INSTANCE);
        messagedata.register(RuntimeRecord.class, RuntimeRecordEncoder.INSTANCE);
        messagedata.register(BuildRecord.class, BuildRecordEncoder.INSTANCE);
        messagedata.register(ReleaseRecord.class, ReleaseRecordEncoder.INSTANCE);
        // VersionRecord, and LocaleRecord on the next line, are paired with holders named for
        // camera types rather than same-named encoders. register receives only the two objects, so
        // the names play no part in the pairing.
        messagedata.register(VersionRecord.class, CameraConfigHolder.INSTANCE);
        messagedata.register(LocaleRecord.class, CameraSurfaceHolder.INSTANCE);
        messagedata.register(SummaryStats.class, SummaryStatsEncoder.INSTANCE);
        messagedata.register(RegionRecord.class, RegionRecordEncoder.INSTANCE);
        messagedata.register(MapConverter.class, MapConverterEncoder.INSTANCE);
        // CarrierConfigWriter goes to SurfaceRequestResult.INSTANCE. The pairing is made by
        // reference, so renaming either class keeps the mapping intact.
        messagedata.register(CarrierConfigWriter.class, SurfaceRequestResult.INSTANCE);
        // CarrierConfigReader is the abstract class of static helpers shown earlier. Being
        // abstract, it can have no direct instances, only instances of subclasses.
        messagedata.register(CarrierConfigReader.class, CarrierConfigReaderEncoder.INSTANCE);
        messagedata.register(MetricsResult.class, MetricsResultEncoder.INSTANCE);
        messagedata.register(CacheKey.class, CacheKeyEncoder.INSTANCE);
        messagedata.register(StreamStateChange.class, StreamStateChangeEncoder.INSTANCE);
        // ZoneRecord is paired with QuadComponentRegistrar.INSTANCE. That object is passed in the
        // encoder position, so it must have the parameter type that register accepts.
        messagedata.register(ZoneRecord.class, QuadComponentRegistrar.INSTANCE);
        messagedata.register(ClockRecord.class, ClockRecordEncoder.INSTANCE);
        messagedata.register(DurationRecord.class, DurationRecordEncoder.INSTANCE);
        messagedata.register(IntervalRecord.class, IntervalRecordEncoder.INSTANCE);
        messagedata.register(WindowRecord.class, WindowRecordEncoder.INSTANCE);
        messagedata.register(FrameRecord.class, FrameRecordEncoder.INSTANCE);
        messagedata.register(BufferRecord.class, BufferRecordEncoder.INSTANCE);
        messagedata.register(ChunkRecord.class, ChunkRecordEncoder.INSTANCE);
        messagedata.register(BlockRecord.class, BlockRecordEncoder.INSTANCE);
        messagedata.register(SegmentRecord.class, SegmentRecordEncoder.INSTANCE);
        messagedata.register(PageRecord.class, PageRecordEncoder.INSTANCE);
        messagedata.register(CursorRecord.class, CursorRecordEncoder.INSTANCE);
        messagedata.register(TokenRecord.class, TokenRecordEncoder.INSTANCE);
        messagedata.register(KeyRecord.class, KeyRecordEncoder.INSTANCE);
        messagedata.register(HandleRecord.class, HandleRecordEncoder.INSTANCE);
        // LinkRecord maps to NativeTypeEncoderC, whose encodeInto always throws. Reading INSTANCE
        // here initializes that class, building its three field tags before register runs.
        messagedata.register(LinkRecord.class, NativeTypeEncoderC.INSTANCE);
        messagedata.register(RouteRecord.class, RouteRecordEncoder.INSTANCE);
        messagedata.register(PathRecord.class, PathRecordEncoder.INSTANCE);
        messagedata.register(SenderRecord.class, SenderRecordEncoder.INSTANCE);
        messagedata.register(TargetRecord.class, TargetRecordEncoder.INSTANCE);
        messagedata.register(OriginRecord.class, OriginRecordEncoder.INSTANCE);
        messagedata.register(DestinationRecord.class, DestinationRecordEncoder.INSTANCE);
        messagedata.register(InputRecord.class, InputRecordEncoder.INSTANCE);
        messagedata.register(OutputRecord.class, OutputRecordEncoder.INSTANCE);
        messagedata.register(PayloadRecord.class, PayloadRecordEncoder.INSTANCE);
        messagedata.register(MessageRecord.class, MessageRecordEncoder.INSTANCE);
        messagedata.register(EnvelopeRecord.class, EnvelopeRecordEncoder.INSTANCE);
        // PacketRecord maps to NativeTypeEncoderB. Reading its INSTANCE here runs B's static
        // block, building tags 1 to 3, and B's encodeInto always throws.
        messagedata.register(PacketRecord.class, NativeTypeEncoderB.INSTANCE);
        messagedata.register(StreamRecord.class, StreamRecordEncoder.INSTANCE);
        messagedata.register(TextureMatrixUtils.class, TextureMatrixUtilsEncoder.INSTANCE);
        messagedata.register(ChannelRecord.class, ChannelRecordEncoder.INSTANCE);
        messagedata.register(SessionProcessorFilters.class, SessionProcessorFiltersEncoder.INSTANCE);
        messagedata.register(SignalRecord.class, SignalRecordEncoder.INSTANCE);
        messagedata.register(EventRecord.class, EventRecordEncoder.INSTANCE);
        messagedata.register(ActionRecord.class, ActionRecordEncoder.INSTANCE);
        messagedata.register(CommandRecord.class, CommandRecordEncoder.INSTANCE);
        messagedata.register(QueryRecord.class, QueryRecordEncoder.INSTANCE);
        messagedata.register(FilterRecord.class, FilterRecordEncoder.INSTANCE);
        messagedata.register(RuleRecord.class, RuleRecordEncoder.INSTANCE);
        messagedata.register(PolicyRecord.class, PolicyRecordEncoder.INSTANCE);
        messagedata.register(SettingRecord.class, SettingRecordEncoder.INSTANCE);
        messagedata.register(PreferenceRecord.class, PreferenceRecordEncoder.INSTANCE);
        messagedata.register(FlagRecord.class, FlagRecordEncoder.INSTANCE);
        messagedata.register(SwitchRecord.class, SwitchRecordEncoder.INSTANCE);
        messagedata.register(ModeRecord.class, ModeRecordEncoder.INSTANCE);
        messagedata.register(ProfileRecord.class, ProfileRecordEncoder.INSTANCE);
        messagedata.register(AccountRecord.class, AccountRecordEncoder.INSTANCE);
        messagedata.register(IdentityRecord.class, IdentityRecordEncoder.INSTANCE);
        // PrivateKeyEncoder, and PrivateKeyDecoder two lines down, are themselves registered as
        // types. Each is paired with an encoder whose name is its own plus Encoder.
        messagedata.register(PrivateKeyEncoder.class, PrivateKeyEncoderEncoder.INSTANCE);
        messagedata.register(ClientRecord.class, ClientRecordEncoder.INSTANCE);
        messagedata.register(PrivateKeyDecoder.class, PrivateKeyDecoderEncoder.INSTANCE);
        messagedata.register(ServerRecord.class, ServerRecordEncoder.INSTANCE);
        messagedata.register(HostRecord.class, HostRecordEncoder.INSTANCE);
        messagedata.register(EndpointRecord.class, EndpointRecordEncoder.INSTANCE);
        messagedata.register(ServiceRecord.class, ServiceRecordEncoder.INSTANCE);
        messagedata.register(ProviderRecord.class, ProviderRecordEncoder.INSTANCE);
        messagedata.register(ConsumerRecord.class, ConsumerRecordEncoder.INSTANCE);
        messagedata.register(PublisherRecord.class, PublisherRecordEncoder.INSTANCE);
        messagedata.register(ListenerRecord.class, ListenerRecordEncoder.INSTANCE);
        messagedata.register(ObserverRecord.class, ObserverRecordEncoder.INSTANCE);
        messagedata.register(ReporterRecord.class, ReporterRecordEncoder.INSTANCE);
        messagedata.register(CollectorRecord.class, CollectorRecordEncoder.INSTANCE);
        messagedata.register(AggregatorRecord.class, AggregatorRecordEncoder.INSTANCE);
        // DispatcherRecord maps to NativeTypeEncoderA. Reading its INSTANCE here runs A's static
        // block, which builds tags 1 to 4, and A's encodeInto always throws.
        messagedata.register(DispatcherRecord.class, NativeTypeEncoderA.INSTANCE);
        messagedata.register(SchedulerRecord.class, SchedulerRecordEncoder.INSTANCE);
        messagedata.register(WorkerRecord.class, WorkerRecordEncoder.INSTANCE);
        messagedata.register(ThreadRecord.class, ThreadRecordEncoder.INSTANCE);
        messagedata.register(ProcessRecord.class, ProcessRecordEncoder.INSTANCE);
        messagedata.register(MemoryRecord.class, MemoryRecordEncoder.INSTANCE);
        messagedata.register(DiskRecord.class, DiskRecordEncoder.INSTANCE);
        messagedata.register(BatteryRecord.class, BatteryRecordEncoder.INSTANCE);
        messagedata.register(EnergyRecord.class, EnergyRecordEncoder.INSTANCE);
        messagedata.register(ThermalRecord.class, ThermalRecordEncoder.INSTANCE);
        messagedata.register(SensorRecord.class, SensorRecordEncoder.INSTANCE);
        messagedata.register(AppLogger.class, AppLoggerEncoder.INSTANCE);
        messagedata.register(DisplayRecord.class, DisplayRecordEncoder.INSTANCE);
        messagedata.register(ScreenRecord.class, ScreenRecordEncoder.INSTANCE);
        messagedata.register(LayoutRecord.class, LayoutRecordEncoder.INSTANCE);
        messagedata.register(ViewRecord.class, ViewRecordEncoder.INSTANCE);
        messagedata.register(SurfaceRecord.class, SurfaceRecordEncoder.INSTANCE);
        messagedata.register(BitmapDecoder.class, BitmapDecoderEncoder.INSTANCE);
        // ImageRecord, and SoundRecord on the next line, take SingleComponentRegistrar and
        // PairComponentRegistrar singletons rather than encoders named after them.
        messagedata.register(ImageRecord.class, SingleComponentRegistrar.INSTANCE);
        messagedata.register(SoundRecord.class, PairComponentRegistrar.INSTANCE);
        messagedata.register(VideoRecord.class, VideoRecordEncoder.INSTANCE);
        messagedata.register(MediaRecord.class, MediaRecordEncoder.INSTANCE);
        messagedata.register(CodecRecord.class, CodecRecordEncoder.INSTANCE);
        messagedata.register(FormatRecord.class, FormatRecordEncoder.INSTANCE);
        messagedata.register(CompressionRecord.class, CompressionRecordEncoder.INSTANCE);
        messagedata.register(ChecksumRecord.class, ChecksumRecordEncoder.INSTANCE);
        messagedata.register(DigestRecord.class, DigestRecordEncoder.INSTANCE);
        messagedata.register(SignatureRecord.class, SignatureRecordEncoder.INSTANCE);
        messagedata.register(CertificateRecord.class, CertificateRecordEncoder.INSTANCE);
        messagedata.register(PermissionRecord.class, PermissionRecordEncoder.INSTANCE);
        messagedata.register(RectUtils.class, RectUtilsEncoder.INSTANCE);
        messagedata.register(PrivacyRecord.class, PrivacyRecordEncoder.INSTANCE);
        messagedata.register(AuditRecord.class, AuditRecordEncoder.INSTANCE);
        messagedata.register(JournalRecord.class, JournalRecordEncoder.INSTANCE);
        messagedata.register(LedgerRecord.class, LedgerRecordEncoder.INSTANCE);
        messagedata.register(HistoryRecord.class, HistoryRecordEncoder.INSTANCE);
        messagedata.register(ArchiveRecord.class, ArchiveRecordEncoder.INSTANCE);
        messagedata.register(TransformTask.class, TransformTaskEncoder.INSTANCE);
        messagedata.register(FragmentTransitionHelper.class, FragmentTransitionHelperEncoder.INSTANCE);
        messagedata.register(IndexRecord.class, IndexRecordEncoder.INSTANCE);
        // h6_2 and g6_2, on the next line, are used as they stand. They are paired with
        // MarkerEncoder and BoundaryEncoder.
        messagedata.register(h6_2.class, MarkerEncoder.INSTANCE);
        messagedata.register(g6_2.class, BoundaryEncoder.INSTANCE);
        messagedata.register(CatalogRecord.class, CatalogRecordEncoder.INSTANCE);
        messagedata.register(InventoryRecord.class, InventoryRecordEncoder.INSTANCE);
        messagedata.register(ManifestRecord.class, ManifestRecordEncoder.INSTANCE);
        messagedata.register(RegistryRecord.class, RegistryRecordEncoder.INSTANCE);
        messagedata.register(DirectoryRecord.class, DirectoryRecordEncoder.INSTANCE);
        messagedata.register(SchemaRecord.class, SchemaRecordEncoder.INSTANCE);
        messagedata.register(NodeRangeUtils.class, NodeRangeUtilsEncoder.INSTANCE);
        messagedata.register(TemplateRecord.class, TemplateRecordEncoder.INSTANCE);
        messagedata.register(PatternRecord.class, PatternRecordEncoder.INSTANCE);
        messagedata.register(MatchRecord.class, MatchRecordEncoder.INSTANCE);
        messagedata.register(ScoreRecord.class, ScoreRecordEncoder.INSTANCE);
        messagedata.register(RankRecord.class, RankRecordEncoder.INSTANCE);
        messagedata.register(WeightRecord.class, WeightRecordEncoder.INSTANCE);
        // BiasRecord takes LargeComponentRegistrar.INSTANCE. It is the last registrar-named object
        // in the list, after QuadComponentRegistrar, SingleComponentRegistrar and
        // PairComponentRegistrar.
        messagedata.register(BiasRecord.class, LargeComponentRegistrar.INSTANCE);
        messagedata.register(ThresholdRecord.class, ThresholdRecordEncoder.INSTANCE);
        messagedata.register(RatioRecord.class, RatioRecordEncoder.INSTANCE);
        messagedata.register(PercentRecord.class, PercentRecordEncoder.INSTANCE);
        // Package-qualified like telemetry.QuotaRecord above, so this binds the reporting
        // package's TallyRecord.
        messagedata.register(reporting.TallyRecord.class, TallyRecordEncoder.INSTANCE);
        messagedata.register(TotalRecord.class, TotalRecordEncoder.INSTANCE);
        messagedata.register(AverageRecord.class, AverageRecordEncoder.INSTANCE);
        messagedata.register(MinimumRecord.class, MinimumRecordEncoder.INSTANCE);
        messagedata.register(MaximumRecord.class, MaximumRecordEncoder.INSTANCE);
        messagedata.register(MedianRecord.class, MedianRecordEncoder.INSTANCE);
        // Last of the 200 pairs. The method returns right after this call.
        messagedata.register(MainThreadProvider.class, MainThreadProviderEncoder.INSTANCE);
    }

    /**
     * Casts the payload to byte[] and returns that same object. A 4-byte array comes back
     * unchanged, a String raises ClassCastException, and null returns null because casting null
     * succeeds.
     */
    @Override
    public Object transform(Object obj) {
        // Case 2 and the default case run the same cast, so defaultInstance with mode 1 and
        // instance with mode 0 give the same results.
        switch (this.mode) {
            case 2:
                return (byte[]) obj;
            default:
                return (byte[]) obj;
        }
    }

}
