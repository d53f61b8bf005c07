// Stand-in for the messaging SDK's AnswerClickData: only named here, no members called.
package io.intercom.android.sdk.survey.ui.questiontype;

public class AnswerClickData {}
