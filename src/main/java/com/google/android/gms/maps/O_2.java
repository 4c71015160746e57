/*
 * Rebuilds a GoogleMapOptions from a Parcel written in the SafeParcel tagged-field format. It
 * reads the object header to find where this object's data ends, then loops over the tagged
 * fields, sending each field id to its typed reader. A repeated id keeps the last value read.
 * Fields that never appear keep their starting defaults. When the end is reached, the position is
 * checked and every value is passed to the constructor in a fixed order.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import safeparcel.SafeParcelReader;

public final class O_2 implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Fields 4 and 23 default to 0 when absent, and the object-typed fields default to null.
      int field4 = 0;
      int field23 = 0;
      CameraPosition camera = null;
      Float field16 = null;
      Float field17 = null;
      LatLngBounds bounds = null;
      Integer field20 = null;
      String field21 = null;
      // Every byte field starts at -1, so a parcel with no field 2 still passes -1 for it.
      byte field2 = -1;
      byte field3 = -1;
      byte field6 = -1;
      byte field7 = -1;
      byte field8 = -1;
      byte field9 = -1;
      byte field10 = -1;
      byte field11 = -1;
      byte field12 = -1;
      byte field14 = -1;
      byte field15 = -1;
      byte field19 = -1;

      // Ids 1, 13 and 22 have no case, so, like any unknown id, they are skipped by the default
      // branch.
      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 2:
            field2 = SafeParcelReader.readByte(parcel, header);
            break;
         case 3:
            field3 = SafeParcelReader.readByte(parcel, header);
            break;
         case 4:
            field4 = SafeParcelReader.readInt(parcel, header);
            break;
         case 5:
            // The nested CameraPosition is decoded by its own CREATOR from this field's bytes.
            camera = SafeParcelReader.createParcelable(parcel, header, CameraPosition.CREATOR);
            break;
         case 6:
            field6 = SafeParcelReader.readByte(parcel, header);
            break;
         case 7:
            field7 = SafeParcelReader.readByte(parcel, header);
            break;
         case 8:
            field8 = SafeParcelReader.readByte(parcel, header);
            break;
         case 9:
            field9 = SafeParcelReader.readByte(parcel, header);
            break;
         case 10:
            field10 = SafeParcelReader.readByte(parcel, header);
            break;
         case 11:
            field11 = SafeParcelReader.readByte(parcel, header);
            break;
         case 12:
            field12 = SafeParcelReader.readByte(parcel, header);
            break;
         case 14:
            field14 = SafeParcelReader.readByte(parcel, header);
            break;
         case 15:
            field15 = SafeParcelReader.readByte(parcel, header);
            break;
         case 16:
            field16 = SafeParcelReader.readFloatObject(parcel, header);
            break;
         case 17:
            field17 = SafeParcelReader.readFloatObject(parcel, header);
            break;
         case 18:
            bounds = SafeParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
            break;
         case 19:
            field19 = SafeParcelReader.readByte(parcel, header);
            break;
         case 20:
            field20 = SafeParcelReader.readIntegerObject(parcel, header);
            break;
         case 21:
            field21 = SafeParcelReader.createString(parcel, header);
            break;
         case 23:
            field23 = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Checks that reading stopped exactly at the end taken from the header; a mismatch means the
      // field sizes disagree with it.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // Arguments follow ascending field ids, so the camera sits between ids 4 and 6 and the
      // bounds between 17 and 19.
      return new GoogleMapOptions(field2, field3, field4, camera, field6, field7, field8, field9, field10, field11, field12, field14, field15, field16, field17, bounds, field19, field20, field21, field23);
   }

   @Override
   public final Object[] newArray(int size) {
      // Array factory used when a Parcel reads arrays of this type; every element starts as null.
      return new GoogleMapOptions[size];
   }
}
