package com.zalbetia.dxa.core.performance
