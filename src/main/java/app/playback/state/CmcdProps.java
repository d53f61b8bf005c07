/*
 * Value holder for four CMCD lists (object, request, session, status) and an int mode, with
 * equals, hashCode and toString covering all five fields.
 */
package app.playback.state;

import java.util.List;

public final class CmcdProps {
    /**
     * The list fields are typed Object but hold the constructor's Lists, so equality and hashing
     * follow List rules; none may be null, since equals and hashCode dereference each one.
     */
    public final Object cmcdObject;
    public final Object cmcdRequest;
    public final Object cmcdSession;
    public final Object cmcdStatus;
    public final int mode;

    public CmcdProps(List cmcdObject, List cmcdRequest, List cmcdSession, List cmcdStatus, int mode) {
        super();
        this.cmcdObject = cmcdObject;
        this.cmcdRequest = cmcdRequest;
        this.cmcdSession = cmcdSession;
        this.cmcdStatus = cmcdStatus;
        this.mode = mode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CmcdProps)) {
            return false;
        }
        CmcdProps that = (CmcdProps) other;
        return this.cmcdObject.equals(that.cmcdObject)
                && this.cmcdRequest.equals(that.cmcdRequest)
                && this.cmcdSession.equals(that.cmcdSession)
                && this.cmcdStatus.equals(that.cmcdStatus)
                && this.mode == that.mode;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declared order with multiplier 31; for four empty lists (hash 1
        // each) and mode 2 the running value goes 32, 993, 30784, then 954306.
        int result = this.cmcdObject.hashCode();
        result = result * 31 + this.cmcdRequest.hashCode();
        result = result * 31 + this.cmcdSession.hashCode();
        result = result * 31 + this.cmcdStatus.hashCode();
        result = result * 31 + Integer.hashCode(this.mode);
        return result;
    }

    @Override
    public final String toString() {
        return "CMCDProps(" + "cmcdObject=" + this.cmcdObject + ", " + "cmcdRequest=" + this.cmcdRequest + ", " + "cmcdSession=" + this.cmcdSession + ", " + "cmcdStatus=" + this.cmcdStatus + ", " + "mode=" + this.mode + ")";
    }
}
