#!/usr/bin/env bash
# The tests' own network: a veth pair whose far end sits in the network namespace "netmode-test".
# The near end holds 10.77.0.1, a local address that is not loopback: the stand-ins under stubs/
# listen there, and src/test/resources/hosts (the JVM's hosts file in the tests) points the host
# names that the code and the region profile name at it. 10.77.0.2 answers inside the namespace;
# 10.77.0.3 is on the link but absent (a fixed neighbour entry that nobody answers), so a connection
# to it times out. Needs root; run again, it leaves a working setup as it is.
set -euo pipefail
ip -o addr show dev nmtest0 2>/dev/null | grep -q '10.77.0.1/' && exit 0
ip netns del netmode-test 2>/dev/null || true
ip link del nmtest0 2>/dev/null || true
ip netns add netmode-test
ip link add nmtest0 type veth peer name nmtest1
ip link set nmtest1 netns netmode-test
ip addr add 10.77.0.1/24 dev nmtest0
ip link set nmtest0 up
ip netns exec netmode-test ip addr add 10.77.0.2/24 dev nmtest1
ip netns exec netmode-test ip link set nmtest1 up
ip netns exec netmode-test ip link set lo up
ip neigh replace 10.77.0.3 lladdr 02:00:00:00:00:03 dev nmtest0 nud permanent
echo "test-net: 10.77.0.1 on nmtest0, 10.77.0.2 in netns netmode-test"
