/*
 * Captures three values at construction and combines them with the two call arguments, so a
 * five-input operation can be used where a two-argument function is expected. Opcode 0 selects an
 * ad adapter from a captured list, logger and VAST error handler, plus the ad and exception given
 * at call time. Any other opcode builds a request URL from a captured API, cell and string, plus
 * two URL builders.
 */
package com.callara.displaysdk.adadapter;

import com.callara.displaysdk.model.SASAd;
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager;
import com.callara.displaysdk.vast.SASVastErrorHandler;
import com.lorvalin.p4nsharedlayers.data.datasources.remote.CharterCell;
import com.lorvalin.p4nsharedlayers.data.datasources.remote.RemoteApiImpl;

import io.ktor.http.URLBuilder;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

public final class AdapterPairFunction implements Function2 {
  public final Object first;

  public final Object second;

  public final Object third;

  public final int opcode;

  /**
   * The opcode sits second in the parameter list, between the values stored in first and second.
   */
  public AdapterPairFunction(Object binding, int opcode, Object second, Object third) {
    
    this.opcode = opcode;

    this.first = binding;
    this.second = second;
    this.third = third;
  }

  @Override
  public final Object invoke(Object obj1, Object obj2) {
    switch (this.opcode) {
      case 0:
        return SASAdAdapterSelectorImpl.selectAdapter((ArrayList) this.first, (SASRemoteLoggerManager) this.second, (SASVastErrorHandler) this.third, (SASAd) obj1, (Exception) obj2);
    }
    return RemoteApiImpl.buildRequestUrl(
      (RemoteApiImpl) this.first, 
      (CharterCell) this.second, (String) this.third, (URLBuilder) obj1, (URLBuilder) obj2);
  }
}
