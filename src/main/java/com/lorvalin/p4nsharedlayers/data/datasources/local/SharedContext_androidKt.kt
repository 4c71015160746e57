package com.lorvalin.p4nsharedlayers.data.datasources.local

import android.app.Application

actual typealias SharedContext = Application
