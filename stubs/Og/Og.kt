// Stand-in for kotlinx.serialization's encoder/decoder-side interfaces under shrinker names; no member is called.
package Og

interface a_2

interface c_2
