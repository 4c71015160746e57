/*
 * Rebuilds a StreetViewPanoramaOptions from a SafeParcel-format Parcel, using the same header
 * read, tagged-field loop and end check as the map options creator. Field ids 2 through 11 each
 * map to one reader, and any other id is skipped.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import safeparcel.SafeParcelReader;

public final class P_2 implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      StreetViewPanoramaCamera camera = null;
      String field3 = null;
      LatLng latLng = null;
      Integer field5 = null;
      // Field 11 is a nested parcelable decoded with the S_2 creator from the model package, a
      // different class from the S_2 in this package.
      com.google.android.gms.maps.model.S_2 field11 = null;
      // Unlike the map options creator, absent byte fields here default to 0 rather than -1.
      byte field6 = 0;
      byte field7 = 0;
      byte field8 = 0;
      byte field9 = 0;
      byte field10 = 0;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 2:
            camera = SafeParcelReader.createParcelable(parcel, header, StreetViewPanoramaCamera.CREATOR);
            break;
         case 3:
            field3 = SafeParcelReader.createString(parcel, header);
            break;
         case 4:
            latLng = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            break;
         case 5:
            field5 = SafeParcelReader.readIntegerObject(parcel, header);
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
            field11 = SafeParcelReader.createParcelable(parcel, header, com.google.android.gms.maps.model.S_2.CREATOR);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Fails if reading did not end exactly at the end position computed from the header.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // Constructor arguments follow ascending field ids, 2 to 11, so a reordering here would
      // silently swap values of the same type.
      return new StreetViewPanoramaOptions(camera, field3, latLng, field5, field6, field7, field8, field9, field10, field11);
   }

   @Override
   public final Object[] newArray(int size) {
      // Array factory used when a Parcel reads arrays of this type; every element starts as null.
      return new StreetViewPanoramaOptions[size];
   }
}
