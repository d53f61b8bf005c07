// Stand-in for the Firebase encoders' protobuf field annotation (renamed).
package app.ui;

public @interface ScreenRecordDisableBlock {
}
