/*
 * On Android, SharedContext is just the app's Application instance.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import android.app.Application

typealias SharedContext = Application
