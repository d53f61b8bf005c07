package com.zalbetia.dxa.core.batch
