package com.zalbetia.dxa.core.screen
