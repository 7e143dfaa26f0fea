/*
 * Decodes incoming Binder transactions for a callback interface. dispatchTransaction uses the
 * transaction code to choose an argument layout, reads that layout from the request Parcel in
 * order, then writes an empty success reply. Three codes reach callback methods: 5003 passes its
 * leading int to onIntResult, 5006 passes a DataHolder to onDataHolder, and 5016 calls onVoidCall
 * without reading anything. Every other recognized code has its arguments read and dropped, then
 * gets the same reply. A code outside the recognized set returns false before any reply is
 * written, and the class holds no state beyond what its constructor hands to BinderBase.
 */
package app.rpc;

import app.flow.BinderBase;
import app.flow.ParcelUtils;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import details.ParcelableDetails;
import info.ParcelableInfo;
import metadata.ParcelableMetadata;
import result.ParcelableResult;

/**
 * Abstract because onIntResult, onDataHolder and onVoidCall are called here but not defined in
 * this class, so they must come from CallbackInterface, BinderBase or a subclass.
 * dispatchTransaction is final, so a subclass can change what happens on a call only through those
 * methods, not how the request Parcel is decoded.
 */
public abstract class AbstractStub extends BinderBase implements CallbackInterface {
    // Consumes the arguments of every known transaction code; only a few are forwarded to the callback methods.
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        int flagValue;
        // i is the transaction code, parcel holds the caller's arguments and parcel2 receives the
        // reply. Codes 5001 to 5040 are matched at this level. Every other code falls to default,
        // which opens a chain of nested switches; each tries a further range before passing on
        // through its own default. Parcel reads advance one shared position, so each case must
        // read its fields in exactly the order and types the sender wrote them. Reading a field
        // too few, or with the wrong type, shifts every later read in that case.
        switch (i) {
            case 5001:
                // Code 5001 carries an int followed by a string, and both values are read only to
                // move past them. Codes 5020, 8007 and 12012 use the same two-field layout and
                // drop their values in the same way.
                parcel.readInt();
                parcel.readString();
                // In every case except 5016, this call follows the case's last read, so it sees
                // the parcel position after all known fields. A field added to any code's layout
                // has to be read above this call, not after it, or the call will run before that
                // field is consumed.
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5002:
                // ParcelUtils.read is given the type's CREATOR so it can build the object from the
                // parcel; the DataHolder is discarded here. The identical one-DataHolder layout is
                // shared by many codes in this method, among them 5004, 5007 to 5011, 8001, 10001
                // and 20001 to 20009, so edits to one of them say nothing about the others.
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5003:
                // The switch variable is reused to hold the decoded int. This is harmless because
                // the switch has already chosen this case and the code is not consulted again
                // before break. For a request on code 5003 whose payload is the int 7 followed by
                // any string, i becomes 7 here.
                i = parcel.readInt();
                parcel.readString();
                ParcelUtils.enforceNoDataAvail(parcel);
                // The callback receives the payload int, not the transaction code, so in the
                // example above onIntResult(7) is called. The string read just before is consumed
                // only to keep the layout aligned and is not passed on.
                onIntResult(i);
                break;
            case 5004:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5005:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                // Code 5005 holds two DataHolders back to back. The first read has to consume
                // exactly its own bytes, or the second read would begin part-way through the first
                // holder.
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5006:
                // The cast narrows what ParcelUtils.read returns to DataHolder so it can be handed
                // to the typed callback below. Among the many DataHolder layouts in this method,
                // code 5006 is the only one whose object is kept.
                DataHolder dataHolder = (DataHolder) ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                // The callback runs after the closing call on the parcel, so onDataHolder is
                // reached only if that call returns normally. The reply at the end is written only
                // if the callback itself returns without throwing.
                onDataHolder(dataHolder);
                break;
            case 5007:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5008:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5009:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5010:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5011:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5016:
                // Code 5016 carries no arguments. Nothing is read, and the closing parcel call
                // used by every other case is not made here, so control goes straight to
                // onVoidCall and then to the shared reply.
                onVoidCall();
                break;
            case 5017:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5018:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5019:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5020:
                parcel.readInt();
                parcel.readString();
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5021:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5022:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5023:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5024:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5025:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5026:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                // Codes 5026 to 5031 each add a string array after the DataHolder.
                // Parcel.createStringArray reads a length and then that many strings, and returns
                // null when the length written is negative, so a sender's null array still decodes
                // without disturbing the position.
                parcel.createStringArray();
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5027:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                parcel.createStringArray();
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5028:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                parcel.createStringArray();
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5029:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                parcel.createStringArray();
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5030:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                parcel.createStringArray();
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5031:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                parcel.createStringArray();
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5032:
                // Code 5032 is the only code whose argument is a ParcelableInfo, built through
                // that type's own CREATOR and then dropped.
                ParcelUtils.read(parcel, ParcelableInfo.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5033:
                // Code 5033 puts two ints ahead of a string. Dropping either int read would make
                // the string read begin at the second int instead of at the string.
                parcel.readInt();
                parcel.readInt();
                parcel.readString();
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5034:
                // Code 5034 reads an int, a string and a second int, in that order. The statement
                // between the string and the final int takes nothing from the parcel, so it does
                // not shift the layout.
                parcel.readInt();
                parcel.readString();
                flagValue = ParcelUtils.value;
                parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5035:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5036:
                // Code 5036 is a single int, the same layout as 5040, 13002, 17002, 19008 to
                // 19010, 20019, 23001 to 23005 and 25006. Each of these reads the int and discards
                // it.
                parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5037:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5038:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5039:
                ParcelUtils.read(parcel, DataHolder.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 5040:
                parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            default:
                // Reached when the code lies outside 5001 to 5040 or is one of the gaps 5012 to
                // 5015. This level handles 6001, 6002 and 8001 to 8010, and anything else drops to
                // the next default. For example, code 8004 misses every outer label, matches here,
                // reads one DataHolder, and then breaks out level by level to the reply.
                switch (i) {
                    case 6001:
                        // Codes 6001 and 6002 are each a single string. The same one-string layout
                        // appears under 8009, 8010, 10002 and 25002.
                        parcel.readString();
                        ParcelUtils.enforceNoDataAvail(parcel);
                        break;
                    case 6002:
                        parcel.readString();
                        ParcelUtils.enforceNoDataAvail(parcel);
                        break;
                    case 8001:
                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                        ParcelUtils.enforceNoDataAvail(parcel);
                        break;
                    case 8002:
                        // Code 8002 is an int followed by a Bundle, a layout shared with 10005,
                        // 11001, 12015 and 20020. The int must be read first so that the Bundle
                        // read starts where the sender began writing it.
                        parcel.readInt();
                        ParcelUtils.read(parcel, Bundle.CREATOR);
                        ParcelUtils.enforceNoDataAvail(parcel);
                        break;
                    case 8003:
                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                        ParcelUtils.enforceNoDataAvail(parcel);
                        break;
                    case 8004:
                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                        ParcelUtils.enforceNoDataAvail(parcel);
                        break;
                    case 8005:
                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                        ParcelUtils.enforceNoDataAvail(parcel);
                        break;
                    case 8006:
                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                        ParcelUtils.enforceNoDataAvail(parcel);
                        break;
                    case 8007:
                        // Code 8007 repeats the int-then-string shape of 5001. Both values are
                        // dropped.
                        parcel.readInt();
                        parcel.readString();
                        ParcelUtils.enforceNoDataAvail(parcel);
                        break;
                    case 8008:
                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                        ParcelUtils.enforceNoDataAvail(parcel);
                        break;
                    case 8009:
                        parcel.readString();
                        ParcelUtils.enforceNoDataAvail(parcel);
                        break;
                    case 8010:
                        parcel.readString();
                        ParcelUtils.enforceNoDataAvail(parcel);
                        break;
                    default:
                        // At this third level only 9001 is matched, as one DataHolder. Other codes
                        // continue to the ranges below.
                        switch (i) {
                            case 9001:
                                ParcelUtils.read(parcel, DataHolder.CREATOR);
                                ParcelUtils.enforceNoDataAvail(parcel);
                                break;
                            default:
                                // Codes 10001 to 10006 are matched here. All of them except 10002,
                                // which is a string, and 10005, which is an int and a Bundle, are
                                // one DataHolder.
                                switch (i) {
                                    case 10001:
                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                        ParcelUtils.enforceNoDataAvail(parcel);
                                        break;
                                    case 10002:
                                        parcel.readString();
                                        ParcelUtils.enforceNoDataAvail(parcel);
                                        break;
                                    case 10003:
                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                        ParcelUtils.enforceNoDataAvail(parcel);
                                        break;
                                    case 10004:
                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                        ParcelUtils.enforceNoDataAvail(parcel);
                                        break;
                                    case 10005:
                                        parcel.readInt();
                                        // As in 8002, the Bundle read has to follow the int
                                        // because the int occupies the first slot of the payload.
                                        ParcelUtils.read(parcel, Bundle.CREATOR);
                                        ParcelUtils.enforceNoDataAvail(parcel);
                                        break;
                                    case 10006:
                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                        ParcelUtils.enforceNoDataAvail(parcel);
                                        break;
                                    default:
                                        // Only 11001 is matched at this level, and it uses the
                                        // int-then-Bundle layout.
                                        switch (i) {
                                            case 11001:
                                                parcel.readInt();
                                                ParcelUtils.read(parcel, Bundle.CREATOR);
                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                break;
                                            default:
                                                // This level covers 12001 and 12004 to 12008. Codes
                                                // 12002 and 12003 match neither this switch nor the
                                                // next one, which starts at 12011, so they travel on
                                                // to the final default and return false. Codes
                                                // 12009, 12010 and 12013 end the same way.
                                                switch (i) {
                                                    case 12001:
                                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                        break;
                                                    case 12004:
                                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                        // Code 12004 reads a ParcelableMetadata right after
                                                        // its DataHolder. The DataHolder read must finish
                                                        // first so the metadata is found at the right
                                                        // position.
                                                        ParcelUtils.read(parcel, ParcelableMetadata.CREATOR);
                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                        break;
                                                    case 12005:
                                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                        break;
                                                    case 12006:
                                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                        break;
                                                    case 12007:
                                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                        break;
                                                    case 12008:
                                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                        break;
                                                    default:
                                                        // Codes 12011, 12012 and 12014 to 12017 are decoded
                                                        // here. Their layouts vary from a single DataHolder
                                                        // to the five-field 12017.
                                                        switch (i) {
                                                            case 12011:
                                                                ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                break;
                                                            case 12012:
                                                                parcel.readInt();
                                                                parcel.readString();
                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                break;
                                                            case 12014:
                                                                ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                break;
                                                            case 12015:
                                                                parcel.readInt();
                                                                ParcelUtils.read(parcel, Bundle.CREATOR);
                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                break;
                                                            case 12016:
                                                                ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                break;
                                                            case 12017:
                                                                ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                                // Code 12017 is the longest layout in the method: a
                                                                // DataHolder, a string and then three
                                                                // ParcelableMetadata values. The three values are
                                                                // built by the same CREATOR and read one after
                                                                // another, so their count must match the sender's
                                                                // exactly.
                                                                parcel.readString();
                                                                ParcelUtils.read(parcel, ParcelableMetadata.CREATOR);
                                                                ParcelUtils.read(parcel, ParcelableMetadata.CREATOR);
                                                                ParcelUtils.read(parcel, ParcelableMetadata.CREATOR);
                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                break;
                                                            default:
                                                                // At this level, 13001 is one DataHolder and 13002
                                                                // is one int.
                                                                switch (i) {
                                                                    case 13001:
                                                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                                        break;
                                                                    case 13002:
                                                                        parcel.readInt();
                                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                                        break;
                                                                    default:
                                                                        switch (i) {
                                                                            case 14001:
                                                                                // Code 14001 is the only typed array in the method.
                                                                                // Parcel.createTypedArray reads an element count,
                                                                                // then for each element a presence marker followed
                                                                                // by the element built through DataHolder.CREATOR
                                                                                // when the marker is nonzero. It returns null for a
                                                                                // negative count. An array of three holders is
                                                                                // therefore read as the count 3 followed by three
                                                                                // marker-and-holder entries.
                                                                                parcel.createTypedArray(DataHolder.CREATOR);
                                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                                break;
                                                                            default:
                                                                                switch (i) {
                                                                                    case 15001:
                                                                                        // 15001 is a single DataHolder, read and dropped.
                                                                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                                                        break;
                                                                                    default:
                                                                                        switch (i) {
                                                                                            case 17002:
                                                                                                // 17002 is a single int.
                                                                                                parcel.readInt();
                                                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                break;
                                                                                            default:
                                                                                                switch (i) {
                                                                                                    case 19001:
                                                                                                        parcel.readInt();
                                                                                                        // Code 19001 reads an int and then a
                                                                                                        // ParcelableDetails, the only use of that type in
                                                                                                        // the method.
                                                                                                        ParcelUtils.read(parcel, ParcelableDetails.CREATOR);
                                                                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                        break;
                                                                                                    case 19002:
                                                                                                        // Code 19002 is two ints. As in 5034, the statement
                                                                                                        // between the two reads takes nothing from the
                                                                                                        // parcel.
                                                                                                        parcel.readInt();
                                                                                                        flagValue = ParcelUtils.value;
                                                                                                        parcel.readInt();
                                                                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                        break;
                                                                                                    default:
                                                                                                        switch (i) {
                                                                                                            // Codes 19008, 19009 and 19010 share one int layout
                                                                                                            // but stay as separate labels. Each reads its int
                                                                                                            // and discards it.
                                                                                                            case 19008:
                                                                                                                parcel.readInt();
                                                                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                break;
                                                                                                            case 19009:
                                                                                                                parcel.readInt();
                                                                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                break;
                                                                                                            case 19010:
                                                                                                                parcel.readInt();
                                                                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                break;
                                                                                                            default:
                                                                                                                // Codes 20001 to 20009 are each a single DataHolder
                                                                                                                // that is read and dropped. Codes 20010 and 20011
                                                                                                                // are not listed and continue to later levels, where
                                                                                                                // they also go unmatched.
                                                                                                                switch (i) {
                                                                                                                    case 20001:
                                                                                                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                                                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                        break;
                                                                                                                    case 20002:
                                                                                                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                                                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                        break;
                                                                                                                    case 20003:
                                                                                                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                                                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                        break;
                                                                                                                    case 20004:
                                                                                                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                                                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                        break;
                                                                                                                    case 20005:
                                                                                                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                                                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                        break;
                                                                                                                    case 20006:
                                                                                                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                                                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                        break;
                                                                                                                    case 20007:
                                                                                                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                                                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                        break;
                                                                                                                    case 20008:
                                                                                                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                                                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                        break;
                                                                                                                    case 20009:
                                                                                                                        ParcelUtils.read(parcel, DataHolder.CREATOR);
                                                                                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                        break;
                                                                                                                    default:
                                                                                                                        switch (i) {
                                                                                                                            case 20012:
                                                                                                                                // Code 20012 carries a Status built through
                                                                                                                                // Status.CREATOR. Codes 25003, 25004 and 25007 also
                                                                                                                                // begin with a Status.
                                                                                                                                ParcelUtils.read(parcel, Status.CREATOR);
                                                                                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                                break;
                                                                                                                            default:
                                                                                                                                switch (i) {
                                                                                                                                    // At this level, 20019 is one int and 20020 is the
                                                                                                                                    // int-then-Bundle layout.
                                                                                                                                    case 20019:
                                                                                                                                        parcel.readInt();
                                                                                                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                                        break;
                                                                                                                                    case 20020:
                                                                                                                                        parcel.readInt();
                                                                                                                                        ParcelUtils.read(parcel, Bundle.CREATOR);
                                                                                                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                                        break;
                                                                                                                                    default:
                                                                                                                                        switch (i) {
                                                                                                                                            // Codes 23001 to 23005 are each one int.
                                                                                                                                            case 23001:
                                                                                                                                                parcel.readInt();
                                                                                                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                                                break;
                                                                                                                                            case 23002:
                                                                                                                                                parcel.readInt();
                                                                                                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                                                break;
                                                                                                                                            case 23003:
                                                                                                                                                parcel.readInt();
                                                                                                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                                                break;
                                                                                                                                            case 23004:
                                                                                                                                                parcel.readInt();
                                                                                                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                                                break;
                                                                                                                                            case 23005:
                                                                                                                                                parcel.readInt();
                                                                                                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                                                break;
                                                                                                                                            default:
                                                                                                                                                switch (i) {
                                                                                                                                                    case 24002:
                                                                                                                                                        // Code 24002 reads one int. The assignment before it
                                                                                                                                                        // does not touch the parcel.
                                                                                                                                                        flagValue = ParcelUtils.value;
                                                                                                                                                        parcel.readInt();
                                                                                                                                                        ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                                                        break;
                                                                                                                                                    default:
                                                                                                                                                        switch (i) {
                                                                                                                                                            // This is the last range, 25002 to 25007, and it is
                                                                                                                                                            // reached only after every level above has missed.
                                                                                                                                                            // Code 25004, for example, passes through eighteen
                                                                                                                                                            // defaults before it matches here.
                                                                                                                                                            case 25002:
                                                                                                                                                                parcel.readString();
                                                                                                                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                                                                break;
                                                                                                                                                            case 25003:
                                                                                                                                                                // Code 25003 is a Status followed by a string, while
                                                                                                                                                                // 25004 is the Status alone. Giving either code the
                                                                                                                                                                // other's layout would leave a string unread or read
                                                                                                                                                                // one that was never sent.
                                                                                                                                                                ParcelUtils.read(parcel, Status.CREATOR);
                                                                                                                                                                parcel.readString();
                                                                                                                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                                                                break;
                                                                                                                                                            case 25004:
                                                                                                                                                                ParcelUtils.read(parcel, Status.CREATOR);
                                                                                                                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                                                                break;
                                                                                                                                                            case 25005:
                                                                                                                                                                parcel.readInt();
                                                                                                                                                                // Code 25005 reads an int and then a
                                                                                                                                                                // ParcelableResult, the only use of that type in the
                                                                                                                                                                // method.
                                                                                                                                                                ParcelUtils.read(parcel, ParcelableResult.CREATOR);
                                                                                                                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                                                                break;
                                                                                                                                                            case 25006:
                                                                                                                                                                parcel.readInt();
                                                                                                                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                                                                break;
                                                                                                                                                            case 25007:
                                                                                                                                                                // Code 25007 is a Status, a string and then a string
                                                                                                                                                                // list. Parcel.createStringArrayList reads a count
                                                                                                                                                                // followed by that many strings, and returns null
                                                                                                                                                                // for a negative count.
                                                                                                                                                                ParcelUtils.read(parcel, Status.CREATOR);
                                                                                                                                                                parcel.readString();
                                                                                                                                                                parcel.createStringArrayList();
                                                                                                                                                                ParcelUtils.enforceNoDataAvail(parcel);
                                                                                                                                                                break;
                                                                                                                                                            default:
                                                                                                                                                                // Codes matched by none of the nineteen switches end
                                                                                                                                                                // here, for example 5012, 12013 or 26000. Nothing is
                                                                                                                                                                // read from the request, and because this returns
                                                                                                                                                                // before the reply line, no reply header is written.
                                                                                                                                                                // The false result is what the caller sees for such
                                                                                                                                                                // a code, while every handled code returns true
                                                                                                                                                                // below.
                                                                                                                                                                return false;
                                                                                                                                                        }
                                                                                                                                                        // A case matched in the innermost switch arrives
                                                                                                                                                        // here. This break and each one below leave one
                                                                                                                                                        // enclosing switch at a time until control reaches
                                                                                                                                                        // the shared reply.
                                                                                                                                                        break;
                                                                                                                                                }
                                                                                                                                                break;
                                                                                                                                        }
                                                                                                                                        break;
                                                                                                                                }
                                                                                                                                break;
                                                                                                                        }
                                                                                                                        break;
                                                                                                                }
                                                                                                                break;
                                                                                                        }
                                                                                                        break;
                                                                                                }
                                                                                                break;
                                                                                        }
                                                                                        break;
                                                                                }
                                                                                break;
                                                                        }
                                                                        break;
                                                                }
                                                                break;
                                                        }
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                }
                // This is the outermost level of the chain. Every handled code, whether matched at
                // the first level or through nested defaults, continues from here to the reply.
                break;
        }
        // Every handled code writes the same empty success header into the reply, whether its
        // arguments were forwarded or dropped, and no result value follows it. If a callback
        // throws, this line is not reached.
        parcel2.writeNoException();
        // True marks the code as handled. The only path that returns false is the innermost
        // default.
        return true;
    }

    /**
     * The string is passed unchanged to BinderBase's constructor. This class declares no fields of
     * its own.
     */
    public AbstractStub(String str) {
        super(str);
    }
}
