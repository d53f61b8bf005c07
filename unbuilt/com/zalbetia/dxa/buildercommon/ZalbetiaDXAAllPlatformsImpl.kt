package com.zalbetia.dxa.buildercommon
